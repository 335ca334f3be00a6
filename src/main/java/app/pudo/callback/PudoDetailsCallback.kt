/*
 * On the pick-up point details screen, kind chooses between navigating up, emitting a map link, or
 * cancelling the parcel creation job and dismissing with the current point.
 */
package app.pudo.callback

import androidx.navigation.fragment.findNavController
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsFragment
import java.util.Locale

class PudoDetailsCallback(private val fragment: PudoDetailsFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.findNavController().navigateUp()
            }
            1 -> {
                val viewModel = fragment.viewModel
                // With no point loaded, nothing is emitted. Locale.ENGLISH keeps a dot as the
                // decimal separator, so lat 50.45 and lng 30.52 give
                // geo:50.450000,30.520000?z=17.0&q=50.450000,30.520000.
                viewModel.pudoFlow.value?.let { pudo ->
                    val geoUri = String.format(
                        Locale.ENGLISH,
                        "geo:%f,%f?z=17.0&q=%f,%f",
                        pudo.lat,
                        pudo.lng,
                        pudo.lat,
                        pudo.lng
                    )
                    viewModel.navigateEvent.value = geoUri

                }
            }
            2 -> {
                // The job is cancelled even when no point is loaded and no dismiss event follows.
                fragment.activityViewModel.value.parcelCreationJob?.cancel()
                val viewModel = fragment.viewModel
                viewModel.pudoFlow.value?.let { pudo ->
                    viewModel.dismissEvent.value = pudo
                }
            }
            else -> {
                // Any kind other than 0, 1 and 2 behaves exactly like 2.
                fragment.activityViewModel.value.parcelCreationJob?.cancel()
                val viewModel = fragment.viewModel
                viewModel.pudoFlow.value?.let { pudo ->
                    viewModel.dismissEvent.value = pudo
                }
            }
        }
    }

}
