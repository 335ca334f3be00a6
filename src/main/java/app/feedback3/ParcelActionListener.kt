/*
 * Routes one callback value to the select-parcel screen, using the mode fixed at construction.
 * Mode 0 reads paging load states, mode 1 shows the list and hands the adapter a page of parcels,
 * mode 2 shows the empty view, and any other mode takes a chosen parcel. Each mode casts the value
 * to the type it expects, so the caller must pass the matching kind for its mode.
 */
package app.feedback3

import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ui.util.hide
import app.ui.util.show
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.selectParcel.SelectParcelFragment

class ParcelActionListener(private val fragment: SelectParcelFragment, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode){
            0 -> {
                // The cast throws a ClassCastException if anything other than CombinedLoadStates
                // arrives in mode 0.
                val loadStates = value as CombinedLoadStates
                fragment.selectParcelViewModel.apply {
                    val count = fragment.parcelAdapter.itemCount
                    val isNotLoading = loadStates.refresh is LoadState.NotLoading
                    // Empty needs three things: a finished refresh, the end of pagination reached
                    // on append, and an adapter item count below 1. For example, a finished
                    // refresh with 0 items but more pages still to append does not count as empty
                    // yet.
                    val isListEmpty = loadStates.refresh is LoadState.NotLoading &&
                            loadStates.append.endOfPaginationReached &&
                            count < 1
                    // stopLoading runs for NotLoading and Error refreshes; only a Loading refresh
                    // skips it.
                    if (isNotLoading || loadStates.refresh is LoadState.Error) stopLoading()
                    if (isListEmpty) {
                        // Posting null on navEvents is the only signal this class sends for the
                        // empty case.
                        navEvents.value = null
                    }
                }
            }
            1 -> {
                fragment.binding.apply {
                    llEmptyParcels.hide()
                    rvParcelList.show()
                    fragment.parcelAdapter.submitData(fragment.lifecycle, value as PagingData<ParcelUIModel>)
                }
            }
            2 -> {
                fragment.binding.apply {
                    llEmptyParcels.show()
                    rvParcelList.hide()
                }
            }
            else -> {
                val parcelModel = value as ParcelUIModel
                fragment.sharedViewModel.apply {
                    // The chosen parcel is stored in the shared view model before navigating up,
                    // so the previous screen can read it once it returns.
                    this.selectedParcel.value = parcelModel
                    fragment.findNavController().navigateUp()
                }
            }
        }
    }
}
