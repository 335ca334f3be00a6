package misanor.callbacks

import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import databinding.ParcelContentBinding

// How the parcel content screen's callbacks reach the fragment's view model and binding.

fun MisaNorFragment.getViewModel(): MisaNorViewModel = viewModel

/** The screen's binding; only between the view's creation and its destruction. */
val MisaNorFragment._binding: ParcelContentBinding?
    get() = binding
