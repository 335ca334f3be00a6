/*
 * Runs one of several deferred delivery-options actions for a DeliveryOptionsFragment, chosen by
 * actionId, and returns either a newly built adapter or Unit. Ids 0 and 3 build the main and
 * middle-mile adapters, wiring their clicks to further action, lambda and handler objects on the
 * same fragment. Ids 1 and 4 both pass the latest filter request's shipmentId to showLoadingEvent,
 * id 2 asks the view model for sort types, and any other id prepares the tab row for its next
 * draw.
 */
package app.deliveryoptions

import android.view.View

import app.createparcel.adapters.DeliveryOptionsAdapter
import app.createparcel.adapters.MiddleMileAdapter
import util.show
import com.elmelix.meestcreateparcel.R

import com.elmelix.meestcore.common.extensions.currentValue
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment

class DeliveryOptionsAction(
    private val fragment: DeliveryOptionsFragment,
    private val actionId: Int
) : () -> Any {

    // actionId selects which of the fragment's deferred actions this instance runs
    override fun invoke(): Any {
        return when (actionId) {
            // The adapter's sort and header-info callbacks are instances of this class with ids 2
            // and 4, so those taps come back through this same when.
            0 -> {
                val context = fragment.requireContext()
                val onMiddleMileSelected = DeliveryOptionsLambda(fragment, 2)
                val onFirstMileClick = DeliveryOptionsLambda(fragment, 3)
                val onSortClick = DeliveryOptionsAction(fragment, 2)
                val onHeaderInfoClick = DeliveryOptionsAction(fragment, 4)
                val onSelectLastMile = DeliveryOptionsActionHandler(fragment, 3)
                val onLinkClick = DeliveryOptionsActionHandler(fragment, 4)
                val onSelectLastMileAlt = DeliveryOptionsActionHandler(fragment, 5)
                DeliveryOptionsAdapter(
                    context, onMiddleMileSelected, onFirstMileClick,
                    onSortClick, onHeaderInfoClick, onSelectLastMile, onLinkClick, onSelectLastMileAlt
                )
            }

            1 -> {
                // If no filter request exists yet, currentValue yields null and nothing is sent.
                fragment.deliveryOptionsViewModel.latestFilterRequest.currentValue()?.let {
                    fragment.deliveryOptionsViewModel.showLoadingEvent.j(it.shipmentId)
                }
                // Unit keeps the result non-null, which the Any return type requires, because the
                // let above can yield null.
                Unit
            }

            2 -> {
                fragment.deliveryOptionsViewModel.showAvailableSortTypes()
            }

            3 -> {
                val context = fragment.requireContext()
                val onMiddleMileClick = DeliveryOptionsLambda(fragment, 0)
                val onHeaderInfoClick = DeliveryOptionsAction(fragment, 1)

                MiddleMileAdapter(context, onMiddleMileClick, onHeaderInfoClick)
            }

            4 -> {
                fragment.deliveryOptionsViewModel.latestFilterRequest.currentValue()?.let {
                    fragment.deliveryOptionsViewModel.showLoadingEvent.j(it.shipmentId)
                }
                Unit
            }

            else -> {
                fragment.binding.let {
                    // findViewByPosition returns null when item 0 is not currently laid out, and
                    // then the whole block is skipped and nothing changes.
                    it.rvDeliveryOptions.layoutManager?.findViewByPosition(0)?.findViewById<TabLayoutView>(R.id.tabLayoutView)
                        ?.let { tabLayoutView ->
                            if (it.rvDeliveryOptions.visibility != View.VISIBLE) {
                                it.rvDeliveryOptions.show()
                            }
                            // The list is made visible but fully transparent, and the tab layout
                            // is put on a hardware layer and disabled before
                            // PreDrawMilesHighlighter is registered to run before the next draw.
                            it.rvDeliveryOptions.alpha = 0f
                            tabLayoutView.binding.tabLayout.setLayerType(
                                View.LAYER_TYPE_HARDWARE,
                                null
                            )
                            tabLayoutView.binding.tabLayout.isEnabled = false
                            tabLayoutView.viewTreeObserver.addOnPreDrawListener(
                                PreDrawMilesHighlighter(
                                    tabLayoutView, it, tabLayoutView, fragment
                                )
                            )
                        }
                }
                Unit
            }
        }
    }
}
