/*
 * Turns the pick-up windows result into reschedule data for the sender details view model. An
 * instance with a non-zero mode receives the use case's result builder. It registers a mode 0
 * instance as the success handler and step 9 as the error handler, which passes the exception to
 * handleError. The mode 0 instance publishes the result.
 */
package app.createparcel.senderdetails

import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.RescheduleUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel as SenderDetailsViewModel
import usecase.ResultBuilder

class RescheduleHandler(
    val fragment: SenderDetailsViewModel,
    val parcelEntity: ParcelCreationEntity?,
    val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Track number and carrier name fall back to empty strings when the entity or any
                // nested field is null.
                val result = value as CourierPickUpDataUI
                fragment.hideLoading()
                fragment._parcelRescheduleData.value = RescheduleUI(
                    model = result,
                    trackNumber = parcelEntity?.trackNumber.orEmpty(),
                    carrierName = parcelEntity?.deliveryOptions?.sendingOption?.carrierName.orEmpty()
                )
            }
            else -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(RescheduleHandler(fragment, parcelEntity, 0))
                builder.onError(SenderDetailsCallbacks(fragment, 9))
            }
        }
    }
}
