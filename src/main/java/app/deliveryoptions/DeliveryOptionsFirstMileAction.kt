/*
 * Handles the result of confirming the first-mile choice, once the next navigation step is known.
 * An instance with id 0 receives a ResultBuilder. It registers a copy with id 1 for success and
 * DeliveryOptionsViewModelAction 15 for errors, which falls to that class's handleError branch.
 * The id 1 copy takes the NextNavigationUI. For a courier first mile it forwards the step straight
 * away only when courier pickup data is already on the parcel; otherwise it loads pickup windows
 * first. An agent first mile without an agent point asks for one, and every other case hides
 * loading and forwards the step.
 */
package app.deliveryoptions

import usecase.ResultBuilder
import com.elmelix.meestcore.common.extensions.latestValue
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import delivery.toDisplayName

// id 0 registers the result callbacks on the builder; any other id handles the result
class DeliveryOptionsFirstMileAction(
    private val firstMileSelected: DeliveryMiles.FirstMileUi?,
    private val viewModel: DeliveryOptionsViewModel,
    val id: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> (p1 as ResultBuilder<Any?>).run {
                onSuccess(DeliveryOptionsFirstMileAction(firstMileSelected, viewModel, 1))
                onError(DeliveryOptionsViewModelAction(viewModel, 15))
            }

            else -> {
                val nextStep = p1 as NextNavigationUI
                // Objects.equals compares without throwing on null, so a missing selection or
                // service code just fails the courier match unless the display name is also null.
                val isCourier = java.util.Objects.equals(
                    firstMileSelected?.serviceCode,
                    DeliveryTypes.Courier.toDisplayName(viewModel.resourceProvider)
                )
                if (isCourier) {
                    (viewModel.parcelCreationFlow.latestValue() as ParcelCreationEntity?)?.run {
                        // When pickup data already exists the use case is skipped. Otherwise
                        // NextStepCallback id 0 receives the builder and forwards the same step
                        // once pickup windows load.
                        courierPickUpDataUi?.let {
                            viewModel.hideLoading()
                            viewModel.showSortSheetEvent.j(nextStep)
                        } ?: viewModel.getPickUpWindowsUseCase
                            .execute(NextStepCallback(viewModel, nextStep, 0))
                    }
                } else if (firstMileSelected?.serviceCode == DeliveryTypes.Agent.toDisplayName(viewModel.resourceProvider)
                    && viewModel.agentPudoEvent.value == null) {
                    // An agent drop-off first shows its nearest agent point (ViewModelAction 14); Next after that goes on.
                    viewModel.getNearestAgentPudo()
                } else {
                    // These are the same two calls as the courier branch that already has pickup
                    // data.
                    viewModel.hideLoading()
                    viewModel.showSortSheetEvent.j(nextStep)
                }
            }
        }
    }
}
