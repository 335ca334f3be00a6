/*
 * Callback for the payment use case, selected by caseIndex. Case 0 installs handlers on the
 * ResultBuilder: success comes back to this class as case 1, and errors go to ParcelActionFunction
 * case 4. Any other index treats the value as a PaymentUi result.
 */
package app.parcel.actions

import usecase.ResultBuilder

import com.elmelix.meesthome.domain.model.RescheduleUI
import com.elmelix.meesthome.domain.model.prireTo.PaymentUi

class PaymentResultFunction(val viewModel: ParcelLabelViewModel,val trackNumber:String,val carrierName:String, val caseIndex: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(caseIndex){
            0->{
                val result = p1 as ResultBuilder<*>
                result.onSuccess = PaymentResultFunction(
                    viewModel = viewModel,
                    trackNumber = trackNumber,
                    carrierName = carrierName,
                    caseIndex = 1
                )

                result.onError =  ParcelActionFunction(
                    viewModel = viewModel,
                    caseIndex = 4
                )
            }
            else->{
                // The payment link and the pick-up data are each emitted only when present.
                // paymentCompleted becomes true even if neither exists.
                val result = p1 as PaymentUi
                viewModel.hideLoading()

                result.paymentLink?.let {paymentLink->
                    viewModel.paymentLinkEvent.value = paymentLink
                }

                result.courierPickUpDataUI?.let {courierPickUpDataUI->
                    val rescheduleUI = RescheduleUI(
                        model = courierPickUpDataUI,
                        trackNumber = trackNumber,
                        carrierName = carrierName)
                    viewModel.rescheduleEvent.value = rescheduleUI
                }

                viewModel.paymentCompleted = true
            }
        }
    }
}
