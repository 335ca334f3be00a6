/*
 * Builds a new transition model in which only the cards at previousIndex and selectedIndex are
 * copied with a new selection flag, and sets scrollTo to selectedIndex. Every other item is reused
 * as is. Callers set the properties before running the use case.
 */
package app.deliveryoptions

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel

/**
 * Moves the selected card of the delivery options list from previousIndex to selectedIndex: only
 * the card at selectedIndex is marked selected, and the list scrolls to it. cheapestSettingType is
 * the sender's last-mile setting the cards were preselected by (the mapper applied it already).
 */
class CardSelectionUseCase : BaseUseCase<DeliveryOptionsUiTransitionModel>() {
    var transitionModel: DeliveryOptionsUiTransitionModel? = null
    var previousIndex: Int = -1
    var selectedIndex: Int = -1
    var cheapestSettingType: String? = null

    override suspend fun executeOnBackground(): DeliveryOptionsUiTransitionModel {
        // A missing model is a precondition failure and throws IllegalStateException.
        val model = checkNotNull(transitionModel)
        val items = model.deliveryMilesList.mapIndexed { index, item ->
            if (item is DeliveryMiles.DeliveryOptionCardUi && (index == previousIndex || index == selectedIndex)) {
                item.copy(isSelectedCard = index == selectedIndex)
            } else {
                item
            }
        }
        return model.copy(deliveryMilesList = items, scrollTo = selectedIndex)
    }
}
