/*
 * Maps an integer kind to one of the parcel search screen's no-argument actions, so one class can
 * fill every () -> Any? slot. Kinds 1 to 3 return a new list adapter on each call, and the other
 * kinds run side effects on the activity or its view model. Use case results and history row
 * events come back through the BrasaDexCallback and BrasaDexObserver instances created here.
 */
package app.brasadex.callbacks

import android.os.Bundle
import app.contract.ApplicationProvider
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity
import parcellist.ParcelDeleteAdapter
import parcellist.SectionHeaderAdapter

// No-argument callbacks and lazy adapter factories of the parcel search screen, selected by kind.
class BrasaDexAction(
    private val activity: BrasaDexActivity,
    private val kind: Int
) : () -> Any? {
    // the screen's actions, run by BrasaDexViewModel.onBrasaDexAction
    sealed interface Event
    object Home : Event
    object Back : Event
    object ClearSearch : Event
    class SearchQuery(val query: String) : Event
    object OpenSupport : Event

    // a click that runs the given lambda (kind 7)
    private var action: (() -> Any?)? = null

    /**
     * Fixes kind to 7 so invoke delegates to the lambda. An instance built through the primary
     * constructor with kind 7 keeps action null, so invoke returns null.
     */
    constructor(activity: BrasaDexActivity, action: () -> Any?) : this(activity, 7) {
        this.action = action
    }

    override fun invoke(): Any? = when (kind) {
        // Saves the query to search history only when it is non-null and not blank. The track link
        // is requested for every query, with the raw value passed on, which may be null.
        0 -> {
                val viewModel = activity.viewModel
                val searchQuery = viewModel.searchQuery
                val value = searchQuery.value
                if (value != null) {
                    if (value.isNotBlank()) {
                        val saveSearchHistory = viewModel.saveSearchHistoryUseCase
                        saveSearchHistory.setQuery(value)
                        saveSearchHistory.execute(BrasaDexCallback(viewModel, 9))
                    }
                }
                val getTrackLink = viewModel.getTrackLinkUseCase
                getTrackLink.parcelNumber = searchQuery.value
                getTrackLink.execute(BrasaDexCallback(viewModel, 5))
                Unit
            }
            1 -> {
                SectionHeaderAdapter(activity.getString(R.string.last_search_header)).apply {
                    visible = false
                    notifyDataSetChanged()
                }
            }
            // Observer kind 10 deletes a history query through the view model's use case, and
            // observer kind 11 writes a query into the search field.
            2 -> {
                ParcelDeleteAdapter(
                    activity,
                    BrasaDexObserver(activity, 10),
                    BrasaDexObserver(activity, 11)
                )
            }
            3 -> {
                SectionHeaderAdapter(activity.getString(R.string.empty_header)).apply {
                    visible = false
                    notifyDataSetChanged()
                }
            }
            4 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                activity.viewModel.clearSearchLiveData.value = null
                Unit
            }
            7 -> action?.invoke()
            else -> {
                (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.ContactSupportScreen, Bundle()
                    .apply {
                        putSerializable("key7", SupportType.SUPPORT)
                    })?.let {
                    // Kind 6 and every unlisted kind reach this branch. The activity starts only
                    // when the application context is an ApplicationProvider and createIntent
                    // returns an intent.
                    activity.startActivity(it)
                }
                Unit
            }
        }
}
