/*
 * Waits for courier pickup windows before forwarding the next navigation step. The id 0 instance
 * registers a copy with id 1 for success and DeliveryOptionsViewModelAction 10 for errors, which
 * calls handleError. The id 1 copy uses the loaded data only for a type check, then hides loading
 * and forwards nextStep.
 */
package app.deliveryoptions

import usecase.ResultBuilder
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI

// id 0 registers the result callbacks on the builder; any other id handles the result
class NextStepCallback(
    private val viewModel: DeliveryOptionsViewModel,
    private val nextStep: NextNavigationUI,
    val id: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> (p1 as ResultBuilder<Any?>).run {
                onSuccess(NextStepCallback(viewModel, nextStep, 1))
                onError(DeliveryOptionsViewModelAction(viewModel, 10))
            }

            else -> {
                // The cast only checks the type; any other result type throws ClassCastException.
                p1 as CourierPickUpDataUI
                viewModel.hideLoading()
                viewModel.showSortSheetEvent.j(nextStep)
            }
        }
    }
}
