/*
 * Wraps home-screen actions, one per actionId, as no-argument functions on a HomeFragment, so each
 * instance can go wherever a () -> Any is expected. Most branches forward to the fragment's
 * viewModel or start an activity and return Unit. Branch 4 builds and returns the HomeListAdapter
 * instead, and wires that adapter's callbacks to further HomeFragmentCallback and
 * HomeFragmentAction instances bound to the same fragment.
 */
package app.home

import app.contract.ApplicationProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction.ParcelSelectActionDialogType
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment

/**
 * actionId is fixed at construction and picks the branch on every invoke. Any id other than 0 to 5
 * runs the else branch.
 */
public class HomeFragmentAction public constructor(
    private val `fragment`: HomeFragment,
    private val actionId: Int
) : () -> Any {
    /**
     * The return type is Any because branch 4 returns an adapter; every other branch returns Unit.
     */
    public override fun invoke(): Any {
        when (actionId) {
            0 -> {
                fragment.viewModel.onActionSelected(ParcelSelectActionDialogType.FILTER, null)
                return@invoke Unit
            }
            1 -> {
                fragment.viewModel.onActionSelected(ParcelSelectActionDialogType.SORTING, null)
                return@invoke Unit
            }
            2 -> {
                val vm_ = fragment.viewModel
                vm_.analyticsManager.trackEvent(AnalyticEvents.OpenTrackParcel.event)
                // The analytics event is tracked first, then null is written to openTrackParcel;
                // the write is the signal and carries no data.
                vm_.openTrackParcel.value = null
                return@invoke Unit
            }
            3 -> {
                // No activity starts when the application context is not an ApplicationProvider or
                // yields no intent.
                val intent_ = (fragment.requireContext().applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.LocationSettings, null)
                if (intent_ != null) {
                    fragment.startActivity(intent_)
                }
                return@invoke Unit
            }
            4 -> {
                val setCallback_ = HomeFragmentCallback(fragment, 14)
                val deleteCallback_ = HomeFragmentCallback(fragment, 16)
                // Id 5 writes to showArchiveEvent. Id 6 has no branch of its own, so markerBlock_
                // runs the else branch: it logs the parcel creation event and writes to
                // openCreateEvent.
                val favouriteBlock_ = HomeFragmentAction(fragment, 5)
                val markerBlock_ = HomeFragmentAction(fragment, 6)
                val contextMenuBlock_ = HomeFragmentCallback(fragment, 17)
                return@invoke HomeListAdapter(fragment.requireContext(), setCallback_, deleteCallback_, favouriteBlock_, markerBlock_, contextMenuBlock_)
            }
            5 -> {
                fragment.viewModel.showArchiveEvent.value = null
                return@invoke Unit
            }
            else -> {
                val vm_ = fragment.viewModel
                vm_.logParcelCreationEventUsaCase.execute(HomeViewModelCallback(vm_, 1))
                vm_.openCreateEvent.value = null
                return@invoke Unit
            }
        }
    }
}
