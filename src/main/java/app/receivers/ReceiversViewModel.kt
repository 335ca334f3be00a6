package app.receivers

import androidx.paging.PagingData
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI
import com.google.gson.Gson
import kotlinx.coroutines.Job
import sources.ReceiversPagingSource

class ReceiversViewModel(
    val pagingSource: ReceiversPagingSource
) : BaseViewModel() {

    var job: Job? = null

    // true while the first page loads
    val loading2 = SingleEventLiveData<Boolean>()
    // the pages of receivers
    val errors = SingleEventLiveData<PagingData<ReceiverUI>>()
    // the picked receiver as JSON, handed back to the caller
    val result = SingleEventLiveData<String>()
    // the back button icon
    val navigation = SingleEventLiveData<Int>()
    // true when the screen was opened to pick a receiver
    val messages = SingleEventLiveData<Boolean>()
    // true when there are no receivers
    val emptyState = SingleEventLiveData<Boolean>()

    /**
     * Stops a load still running from before.
     */
    fun resetState() {
        job?.cancel()
        job = null
    }

    fun selectReceiver(receiver: ReceiverUI) {
        result.value = Gson().toJson(receiver)
    }

    override fun onCleared() {
        job?.cancel()
    }
}
