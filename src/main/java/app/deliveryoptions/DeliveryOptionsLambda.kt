/*
 * Dispatches four delivery-options UI callbacks through one two-argument function object, choosing
 * the branch by mode and casting both untyped arguments to the types that branch expects. Modes 0
 * and 2 both pass a mile tab's mileType and its index to applyFilters on the fragment's view
 * model, but only mode 0 first installs a fresh MorphOverlay as the fragment's
 * animatedItemsContainer and passes true. Mode 1 applies a chosen sort order to the list already
 * held in sortRequestFlow. Any other mode records a change of selected card and hands it to the
 * view model's selectionHandler. Every branch returns Unit.
 */
package app.deliveryoptions

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi
import com.elmelix.meestcreateparcel.domain.model.settings.ParcelStepSettingsElementType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.dialog.SortType
import app.delivery.moveCardsLast
import app.delivery.moveCardsLastSorted
import ui.sharedmorph.MorphOverlay
import kotlin.Unit

class DeliveryOptionsLambda(
    val fragment: DeliveryOptionsFragment,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val parcelRout = p1 as MiddleMileUi
                val index = p2 as Int
                // The overlay created here is the one MiddleMileResetAction later removes from its
                // container and sets back to null.
                fragment.animatedItemsContainer = MorphOverlay(fragment.requireContext())
                fragment.deliveryOptionsViewModel.applyFilters(parcelRout.mileType, index, true)
            }

            1 -> {
                val which = p1 as SelectionType
                val id = p2 as SelectableDataUi
                val viewModel = fragment.deliveryOptionsViewModel
                val sortRequestFlow = viewModel.sortRequestFlow
                val sortTypeFlow = viewModel.sortTypeFlow
                // Only an exact match of contentExtra with the CHEAPEST name chooses that order;
                // any other value, null included, falls to RECOMMENDED.
                if (id.contentExtra == SortType.CHEAPEST.name) {
                    sortTypeFlow.l(SortType.CHEAPEST)
                    // sortTypeFlow.l runs before this check, so the sort type is recorded even
                    // when sortRequestFlow holds no value and no rebuilt model is passed to d.
                    val viewState = sortRequestFlow.valueOrNull() as DeliveryOptionsUiTransitionModel?
                    if (viewState != null) {
                        // The rebuilt model keeps middleMileItems unchanged and replaces only the
                        // card list, reordered by moveCardsLast here and by moveCardsLastSorted in
                        // the other branch.
                        sortRequestFlow.d(
                            DeliveryOptionsUiTransitionModel(
                                false,
                                viewState.deliveryMilesList.moveCardsLast(),
                                viewState.middleMileItems,
                                0,
                                false
                            )
                        )
                    }
                } else {
                    sortTypeFlow.l(SortType.RECOMMENDED)
                    val viewState = sortRequestFlow.valueOrNull() as DeliveryOptionsUiTransitionModel?
                    if (viewState != null) {
                        sortRequestFlow.d(
                            DeliveryOptionsUiTransitionModel(
                                false,
                                viewState.deliveryMilesList.moveCardsLastSorted(),
                                viewState.middleMileItems,
                                0,
                                false
                            )
                        )
                    }
                }
            }

            2 -> {
                val tabUi = p1 as MiddleMileUi
                val index = p2 as Int
                fragment.deliveryOptionsViewModel.applyFilters(tabUi.mileType, index, false)
            }

            else -> {
                val oldIndex = p1 as Int
                val newIndex = p2 as Int
                val viewModel = fragment.deliveryOptionsViewModel
                // Reselecting the current card does nothing: moving from 3 to 3 skips everything,
                // while moving from 1 to 3 stores 3 as selectedIndex and the list element at 3 as
                // selectedCard.
                if (oldIndex != newIndex) {
                    viewModel.selectedIndex = newIndex
                    val sortRequestFlow = viewModel.sortRequestFlow
                    val viewState = sortRequestFlow.valueOrNull() as DeliveryOptionsUiTransitionModel?
                    viewModel.selectedCard =
                        viewState?.deliveryMilesList?.get(viewModel.selectedIndex) as DeliveryMiles.DeliveryOptionCardUi
                    // All handler fields are filled from the current state before execute runs the
                    // action built with mode 12.
                    val handler = viewModel.selectionHandler
                    handler.transitionModel = sortRequestFlow.valueOrNull() as DeliveryOptionsUiTransitionModel?
                    handler.previousIndex = oldIndex
                    handler.selectedIndex = viewModel.selectedIndex
                    val entity = viewModel.parcelCreationFlow.valueOrNull() as ParcelCreationEntity?
                    // Falls back to the default cheapest-mile setting when the courier details don't define one
                    handler.cheapestSettingType = entity?.deliveryDetailsCourierFrom?.lastMileCheapestSettingType
                        ?: ParcelStepSettingsElementType.LAST_MILE_OTHER_MILE_CHEAPEST.apiCode
                    handler.execute(DeliveryOptionsViewModelAction(viewModel, 12))
                }
            }
        }
        return Unit
    }
}
