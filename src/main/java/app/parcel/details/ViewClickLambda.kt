/*
 * Builds the transition from the parcel the view model holds at click time and passes it to
 * PrireToActionHandler with kind 15.
 */
package app.parcel.details

import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.PrireToFragment
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.QrBarCodeTransitionModel

/** Clicks on the details screen; kind 10 opens the parcel's QR/bar code screen. */
class ViewClickLambda(
    val fragment: PrireToFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Every kind takes this branch, because the when has no case other than else.
        when (kind) {
            else -> {
                // Without a loaded parcel there is no code to show.
                val details = fragment.viewModel.prireTo.value as PrireToDataUi? ?: return
                PrireToActionHandler(fragment, 15).invoke(
                    QrBarCodeTransitionModel(details.shipmentId, details.trackNumber, details.parcelQrBarCodeNumber)
                )
            }
        }
    }
}
