/*
 * Each instance handles one kind and casts the incoming value to the type that kind expects, so a
 * mismatched kind and value throws ClassCastException.
 */
package app.receivers

import android.app.Activity
import android.content.Intent
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI
import com.elmelix.meesthome.presentation.scene.activity.receivers.ReceiversActivity
import databinding.ReceiversBinding

// kind 0 loading, 1 the pages, 2 the picked receiver, 3 the back icon, 4 picking on or off,
// 5 the empty state, 6 the list's load states
class ReceiversActivityCallback(
    private val activity: ReceiversActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The binding, view model and adapter are looked up on every call rather than stored.
        val binding = activity.binding as ReceiversBinding
        val viewModel = activity.currentViewModel()
        when (kind) {
            0 -> if (value as Boolean) viewModel.showLoading() else viewModel.hideLoading()
            // submitData is tied to the activity's lifecycle, so collecting pages stops when the
            // activity is destroyed.
            1 -> activity.currentAdapter().submitData(activity.lifecycle, value as PagingData<ReceiverUI>)
            2 -> {
                // The create-parcel wizard reads the receiver from "key4".
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("key4", value as String))
                activity.finish()
            }
            3 -> binding.ivBack.setImageResource(value as Int)
            // A null listener turns row clicks off; when clicks are on, a click goes to
            // selectReceiver.
            4 -> activity.currentAdapter().clickListener =
                if (value as Boolean) viewModel::selectReceiver else null
            5 -> {
                binding.llEmptyState.isVisible = value as Boolean
                // The empty state and the list are never visible at the same time.
                binding.rvReceivers.isVisible = !value
            }
            else -> {
                // The empty state is set only when the refresh has finished, appending has reached
                // the end and the adapter holds no rows. For example, a refresh that is still
                // loading sets loading2 true and emptyState false.
                val loadStates = value as CombinedLoadStates
                viewModel.loading2.value = loadStates.refresh is LoadState.Loading
                viewModel.emptyState.value = loadStates.refresh is LoadState.NotLoading &&
                        loadStates.append.endOfPaginationReached &&
                        activity.currentAdapter().itemCount < 1
            }
        }
    }
}
