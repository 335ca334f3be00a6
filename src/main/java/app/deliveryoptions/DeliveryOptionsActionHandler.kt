/*
 * Dispatches fragment callbacks on an integer code fixed at construction, so each instance stands
 * for one branch. invoke casts its untyped argument to the type that branch expects, then acts on
 * the fragment's view models, adapters or view binding. Most branches pass data on to a view model
 * or adapter. Branch 6 switches which list is visible, and branch 8 shows only the empty layout.
 * The fragment's binding, adapters and view models must be ready whenever a callback fires,
 * because the branches reach into them directly.
 */
package app.deliveryoptions

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DeliveryOptionsBinding
import links.openLink
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog as ServiceFactory
import app.ui.util.gone
import app.ui.util.visible
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.activity.hints.DeliveryOptionsHintsActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel

/**
 * Handles the observer and click callbacks of [DeliveryOptionsFragment]; [action] selects the callback.
 */
class DeliveryOptionsActionHandler(
    private val fragment: DeliveryOptionsFragment,
    private val action: Int
) : Function1<Any?, Unit> {

    /**
     * The List casts are unchecked, so a list with the wrong element type passes the cast and
     * fails only when its items are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (action) {
            1 -> run {
                fragment.showDeliveryOptionsDialog(p1 as List<DeliveryMiles>)
            }
            // Codes 1 and 2 make the same call, so both pass a DeliveryMiles list to
            // showDeliveryOptionsDialog.
            2 -> run {
                fragment.showDeliveryOptionsDialog(p1 as List<DeliveryMiles>)
            }
            0 -> run {
                // A null argument passes this nullable cast, so the extra can hold null.
                val isMeest = p1 as Long?
                val intent = Intent(fragment.requireContext(), DeliveryOptionsHintsActivity::class.java)
                intent.putExtra("key2", isMeest)
                fragment.startActivity(intent)
            }
            3 -> run {
                val lastMile = p1 as DeliveryMiles.DeliveryOptionCardUi
                // The card is stored even when its lastMileList is null; in that case no event
                // follows.
                fragment.deliveryOptionsViewModel.selectedCard = lastMile
                lastMile.lastMileList?.let {
                    fragment.deliveryOptionsViewModel.openBottomSheetEvent.j(it)
                }
            }
            4 -> run {
                openLink(fragment.requireActivity(), p1 as String, null, false)
            }
            5 -> run {
                val firsMile = p1 as DeliveryMiles.DeliveryOptionCardUi
                fragment.deliveryOptionsViewModel.selectedCard = firsMile
                firsMile.firstMilesList?.let {
                    // Unlike branch 3, this branch assigns the event's value directly instead of
                    // calling j.
                    fragment.deliveryOptionsViewModel.showFilterSheetEvent.value = it
                }
            }
            6 -> run {
                val data = p1 as DeliveryOptionsUiTransitionModel
                if (data.showMiddleMiddleMileList) {
                    // Tabs come only from the first item, and only when it is a HeaderMileUi. If
                    // the list starts with any other item, miles is empty, so the empty layout
                    // shows and rvMiddleMiles hides.
                    val miles = (data.deliveryMilesList.firstOrNull() as? DeliveryMiles.HeaderMileUi)?.tabsList
                        ?: emptyList()
                    (fragment.binding as DeliveryOptionsBinding).run {
                        // The empty layout is shown only when there are no middle mile tabs
                        generalEmpty.root.visibility = if (miles.isEmpty()) View.VISIBLE else View.GONE
                        rvMiddleMiles.visibility = if (miles.isEmpty()) View.GONE else View.VISIBLE
                        rvDeliveryOptions.gone()
                    }
                    // The adapter receives middleMileItems even when no tabs were found and its
                    // list is hidden.
                    fragment.middleMilesAdapter.value.submitList(data.middleMileItems)
                } else {
                    val binding = fragment.binding as DeliveryOptionsBinding
                    // This is passed to submitList as its second argument. For a ListAdapter, that
                    // callback runs after the new list is committed, so the scrolls below act on
                    // the new items.
                    val runnable = Runnable {
                        binding.run {
                            // As the first commit's DeliveryOptionsRunnable mode 0 (left out with the
                            // library code merged into it): the overlay goes and the options show in
                            // place of the middle miles.
                            overlay.root.gone()
                            rvMiddleMiles.gone()
                            rvDeliveryOptions.visible()
                            (rvDeliveryOptions.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
                            // The list scrolls to the top first, then to the given position if
                            // there is one. With position 4, it scrolls to item 4 and rebinds the
                            // items from index 5 on.
                            data.firstMileAndMiddleMileHeaderScrollToPosition?.let {
                                rvDeliveryOptions.scrollToPosition(it)
                                fragment.deliveryOptionsAdapter.value.notifyItemRangeChanged(
                                    it+1,
                                    fragment.deliveryOptionsAdapter.value.itemCount
                                )
                            }
                        }
                    }
                    fragment.deliveryOptionsAdapter.value.submitList(
                        data.deliveryMilesList,
                        runnable
                    )
                }
                // Both display modes end by sending true to filterEvent. Branch 8 does the same,
                // and branch 12 sends false.
                fragment.sharedViewModel.filterEvent.j(true)
            }
            7 -> run {
                // Codes 7 and 10 both rebind the single item at the given adapter position.
                fragment.deliveryOptionsAdapter.value.notifyItemChanged(p1 as Int)
            }
            8 -> run {
                (fragment.binding as DeliveryOptionsBinding).run {
                    generalEmpty.root.visible()
                    rvMiddleMiles.gone()
                    rvDeliveryOptions.gone()
                }
                fragment.sharedViewModel.filterEvent.j(true)
            }
            9 -> run {
                ServiceFactory.newSelectionDialog(
                    SelectionType.MEASURES,
                    p1 as List<Nothing>, ""
                )
                    .apply {
                        // Each confirmation builds a new DeliveryOptionsLambda with code 1 and
                        // passes it the type and selection.
                        confirmCallback = { type, selected -> DeliveryOptionsLambda(fragment, 1)(type, selected) }
                    }
                    .show(fragment.childFragmentManager, "tag1")
            }
            10 -> run {
                fragment.deliveryOptionsAdapter.value.notifyItemChanged(p1 as Int)
            }
            11 -> run {
                fragment.deliveryOptionsViewModel.applySettings()
            }
            12 -> run {
                fragment.sharedViewModel.filterEvent.j(false)
                fragment.sharedViewModel.saveAgent(p1 as PudoUI)
            }
            else -> run {
                // Any code outside 0 to 12 lands here, for example 13, and its argument must be a
                // NextNavigationUI.
                fragment.sharedViewModel.pushStep(p1 as NextNavigationUI)
            }
        }
    }
}
