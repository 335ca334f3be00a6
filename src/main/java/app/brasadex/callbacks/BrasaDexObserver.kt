/*
 * Maps an integer kind to a one-argument handler that the parcel search screen uses for its
 * observers, adapter callbacks and paging load states. Most kinds write the incoming value into
 * the view binding, the paging adapter or the header adapters. Kinds 10 and 12 instead start view
 * model use cases, whose results come back through BrasaDexCallback. Each branch casts its
 * argument and the activity binding to the types it expects, so a kind must be paired with a value
 * of the matching type. The kinds that touch views must run on the main thread.
 */
package app.brasadex.callbacks

import databinding.ParcelSearchBinding
import android.content.Intent
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.elmelix.meestcore.common.extensions.valueOrNull
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.model.BrasaDexResultModel
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.model.BrasaDexUIState
import com.elmelix.meesthome.presentation.scene.activity.webView.MeestWebViewActivity
import parcellist.ParcelDeleteAdapter
import parcellist.SectionHeaderAdapter

// One-argument callbacks of the parcel search screen, selected by kind.
class BrasaDexObserver(
    private val activity: BrasaDexActivity,
    private val kind: Int
) : (Any?) -> Unit {
    // the screen's list events, run by BrasaDexViewModel.onBrasaDexObserver
    sealed interface Event
    class OnParcelItemAction(val parcel: ParcelUIModel) : Event
    class OnParcelError(val message: String) : Event

    // a callback that runs the given lambda (kind 13)
    private var action: ((Any?) -> Any?)? = null

    /**
     * Fixes kind to 13 so invoke delegates to the lambda and drops its result. An instance built
     * through the primary constructor with kind 13 runs nothing.
     */
    constructor(activity: BrasaDexActivity, action: (Any?) -> Any?) : this(activity, 13) {
        this.action = action
    }

    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                p1 as Unit
                (activity.binding as ParcelSearchBinding).rvParcelList.scrollToPosition(0)
            }
            1 -> {
                p1 as Boolean
                ((activity.binding as ParcelSearchBinding).ivClearSearch).visibility = if (p1) View.VISIBLE else View.GONE
            }
            2 -> {
                p1 as Unit
                (activity.binding as ParcelSearchBinding).etSearch.text.clear()
            }
            // Hands the paged results to the adapter, tied to the activity lifecycle, so loading
            // stops once that lifecycle is destroyed.
            3 -> {
                p1 as BrasaDexResultModel
                activity.pagingAdapter.submitData(activity.lifecycle, p1.results)
            }
            4 -> {
                p1 as Boolean
                ((activity.binding as ParcelSearchBinding).searchProgress).visibility = if (p1) View.VISIBLE else View.GONE
            }
            5 -> {
                p1 as PrireToDataUi
                val intent = Intent(activity, PrireToActivity::class.java).apply {
                    putExtra("key2", p1.shipmentId.toString())
                    putExtra("key1", p1)
                }
                activity.startActivity(intent)             }
            6 -> {
                p1 as ParcelUIModel
                val adapter = activity.pagingAdapter
                val snapshot = adapter.snapshot()
                // Finds the loaded row with the same shipmentId. Placeholders are null and never
                // match, and a parcel outside the loaded pages gives -1, so nothing changes.
                val index = snapshot.indexOfFirst { it?.shipmentId == p1.shipmentId }
                if (index != -1) {
                    snapshot[index]?.isFavourite = p1.isFavourite
                    adapter.notifyItemChanged(index)
                }
            }
            7 -> {
                p1 as String
                val intent = Intent(activity, MeestWebViewActivity::class.java).apply {
                    putExtra("key1", p1)
                }
                activity.startActivity(intent)
            }
            8 -> {
                p1 as BrasaDexUIState
                (activity.binding as ParcelSearchBinding).rvParcelList.visibility = if (p1.showList) View.VISIBLE else View.GONE
                (activity.binding as ParcelSearchBinding).layoutNoSearch.root.visibility = if (p1.showNoSearch) View.VISIBLE else View.GONE
                (activity.binding as ParcelSearchBinding).layoutEmpty.root.visibility = if (p1.showEmpty) View.VISIBLE else View.GONE
                // The adapter's setters insert, remove or refresh the track row
                activity.headerAdapter.apply {
                    visible = p1.showTrack
                    text = p1.trackText
                }
            }
            9 -> {
                // An empty history list hides the section header and also empties the history
                // adapter. A list of two queries shows the header above two rows.
                p1 as List<String>
                (activity.topAdapter as SectionHeaderAdapter).apply {
                    visible = p1.isNotEmpty()
                    notifyDataSetChanged()
                }
                (activity.emptyAdapter as ParcelDeleteAdapter).submitList(p1)
            }
            10 -> {
                p1 as String
                val viewModel = activity.viewModel
                // This request handles only failures, because callback kind 3 registers just an
                // error handler.
                val deleteSearchHistory = viewModel.deleteSearchHistoryUseCase
                deleteSearchHistory.setQuery(p1)
                deleteSearchHistory.execute(BrasaDexCallback(viewModel, 3))
            }
            11 -> {
                p1 as String
                (activity.binding as ParcelSearchBinding).etSearch.setText(p1)
            }
            12 -> {
                p1 as ParcelUIModel
                val viewModel = activity.viewModel
                // postValue delivers its value later on the main thread, so selectedParcel may
                // still hold the previous parcel when the request below starts. Callback kind 4
                // then routes success to the handler that hides loading and publishes the data.
                viewModel.selectedParcel.postValue(p1)
                viewModel.showLoading()
                val getParcelById = viewModel.getParcelByIdUseCase
                getParcelById.setParams(p1.shipmentId)
                getParcelById.execute(BrasaDexCallback(viewModel, 4))
            }
            13 -> action?.invoke(p1)
            else -> {
                p1 as CombinedLoadStates
                val refreshDone = p1.refresh is LoadState.NotLoading
                val itemCount = activity.pagingAdapter.itemCount
                // After each finished refresh, the results header shows only when items exist. A
                // pending scroll-to-top request is used once: the flag is cleared before the event
                // fires, so later refreshes do not scroll again.
                if (refreshDone) {
                    (activity.resultsHeaderAdapter as SectionHeaderAdapter).apply {
                        visible = itemCount > 0
                        notifyDataSetChanged()
                    }
                    val loadedViewModel = activity.viewModel
                    if (loadedViewModel.shouldScrollToTop) {
                        loadedViewModel.shouldScrollToTop = false
                        loadedViewModel.scrollToTopEvent.value = null
                    }
                }
                val viewModel = activity.viewModel
                if (p1.append.endOfPaginationReached) {
                    // Example: a query of length 3 that reaches the end with 0 items gives
                    // BrasaDexUIState(true, false, false, false) when the filtered history is
                    // non-empty, and BrasaDexUIState(false, false, true, false) otherwise. A
                    // length of 0, 1, or 6 and above, or any loaded item, leaves the state
                    // unchanged.
                    val queryLength = viewModel.searchQuery.valueOrNull()?.length ?: 0
                    // Short queries without results fall back to the history list or the empty view
                    if (queryLength >= 2 && queryLength < 6) {
                        val hasHistory = viewModel.filteredHistory2.value.isNotEmpty()
                        if (itemCount == 0) {
                            viewModel.setUiState(
                                if (hasHistory) BrasaDexUIState(true, false, false, false)
                                else BrasaDexUIState(false, false, true, false)
                            )
                        }
                    }
                }
            }
        }
    }
}
