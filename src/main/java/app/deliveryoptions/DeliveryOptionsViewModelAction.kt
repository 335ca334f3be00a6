/*
 * One class serves as many callbacks for DeliveryOptionsViewModel, and id picks the behaviour. Ids
 * 9 and 11 to 14 receive a ResultBuilder and register other ids of this class: 14 pairs 0 and 1,
 * 12 pairs 2 and 3, 13 pairs 5 and 6, and 11 pairs 7 and 8. Id 9 registers only a
 * ParcelFlowCollector for success. The remaining ids handle results: models update view-model
 * fields and flows, and exceptions reach handleError. Ids 1, 4, 8, 10 and any unlisted id, such as
 * 15, do nothing but call handleError.
 */
package app.deliveryoptions

import usecase.ResultBuilder
import com.elmelix.meestcore.common.exceptions.NoDeliveryOptionsException
import com.elmelix.meestcore.common.extensions.latestValue
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.UpdatedOptionsModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.ParcelFlowCollector

// id selects which callback this instance runs
class DeliveryOptionsViewModelAction(
    private val viewModel: DeliveryOptionsViewModel,
    val id: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> (p1 as PudoDataUI).run {
                viewModel.hideLoading()
                // Only the first pudo is used; an empty list hides loading and sets nothing.
                pudoList.firstOrNull()?.let { selectedPudo ->
                    viewModel.agentPudoEvent.j(selectedPudo)
                }
            }

            1 -> viewModel.handleError(p1 as Exception)

            2 -> (p1 as DeliveryOptionsUiTransitionModel).run {
                // isReset is always false here, unlike DeliveryOptionsStateBlock, which takes it
                // from its flag.
                viewModel.sortRequestFlow.d(this.copy(isReset = false))
            }

            3 -> (p1 as Exception).run {
                // The selected card is cleared before the error is reported, so a failed request
                // leaves no card selected.
                viewModel.selectedDeliveryOptionCard = null
                viewModel.handleError(this)
            }

            4 -> viewModel.handleError(p1 as Exception)

            5 -> (p1 as DeliveryOptionsUiTransitionModel).run {
                viewModel.hideLoading()
                // The selection is rebuilt from the list itself. Non-card items are skipped, and
                // the first card with isSelectedCard wins; with cards A (false) and B (true), B is
                // chosen, and with none flagged the result is null.
                viewModel.selectedDeliveryOptionCard =
                    deliveryMilesList.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
                        .firstOrNull { it.isSelectedCard }

                viewModel.milesItemsFlow.l(deliveryMilesList)
                viewModel.sortRequestFlow.d(this.copy(isReset = false))
                // userChange is reset only after the new list and sort request are in place.
                viewModel.userChange = false
            }

            6 -> (p1 as Exception).run {
                // A missing-options result is not treated as an error; it takes its own event
                // instead of handleError.
                if (this is NoDeliveryOptionsException) {
                    viewModel.hideLoading()
                    viewModel.noDeliveryOptionsEvent.j(null)
                } else {
                    viewModel.handleError(this)
                }
            }

            7 -> (p1 as UpdatedOptionsModel).run {
                viewModel.selectedDeliveryOptionCard = this.updatedCard
                viewModel.milesItemsFlow.l(this.cardList)
                (viewModel.sortRequestFlow.latestValue() as DeliveryOptionsUiTransitionModel?)?.let {
                    // This only runs when sortRequestFlow already has a model. selectedIndex must
                    // be a valid index into that model's list; for example, 2 in a four-item list
                    // replaces the third item, and an out-of-range index throws.
                    viewModel.sortRequestFlow.d(
                        it.copy(
                            // The shown list keeps its cards, the picked one replaced at the tapped position.
                            deliveryMilesList = it.deliveryMilesList.toMutableList().also { shown -> shown[viewModel.selectedIndex] = this.updatedCard }
                        )
                    )
                }
            }

            8 -> viewModel.handleError(p1 as Exception)

            9 -> (p1 as ResultBuilder<Any?>).run {
                // Only success is registered here; this builder gets no error handler from this
                // branch.
                @Suppress("UNCHECKED_CAST")
                onSuccess(ParcelFlowCollector(viewModel) as (Any?) -> Unit)
            }

            10 -> viewModel.handleError(p1 as Exception)

            11 -> (p1 as ResultBuilder<Any?>).run {
                onSuccess(DeliveryOptionsViewModelAction(viewModel, 7))
                onError(DeliveryOptionsViewModelAction(viewModel, 8))
            }

            12 -> (p1 as ResultBuilder<Any?>).run {
                onSuccess(DeliveryOptionsViewModelAction(viewModel, 2))
                onError(DeliveryOptionsViewModelAction(viewModel, 3))
            }

            13 -> (p1 as ResultBuilder<Any?>).run {
                onSuccess(DeliveryOptionsViewModelAction(viewModel, 5))
                onError(DeliveryOptionsViewModelAction(viewModel, 6))
            }

            14 -> (p1 as ResultBuilder<Any?>).run {
                onSuccess(DeliveryOptionsViewModelAction(viewModel, 0))
                onError(DeliveryOptionsViewModelAction(viewModel, 1))
            }

            else -> viewModel.handleError(p1 as Exception)
        }
    }
}
