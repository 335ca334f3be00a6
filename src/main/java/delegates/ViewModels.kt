/*
 * Gives a view lazy access to a ViewModel from the nearest ViewModelStoreOwner in its view tree,
 * so it shares the instance that owner already holds for that class.
 */
package delegates

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * The view model of the given type held by the view's tree owner (its activity or fragment), made
 * on first use, which must come after the view is attached.
 */
inline fun <reified VM : ViewModel> View.viewModels(): Lazy<VM> = lazy {
    // checkNotNull throws IllegalStateException when no owner is found, such as when the value is
    // read before the view is attached.
    ViewModelProvider(checkNotNull(findViewTreeViewModelStoreOwner()))[VM::class.java]
}
