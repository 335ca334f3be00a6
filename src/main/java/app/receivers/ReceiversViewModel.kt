/*
 * Publishes the receivers screen's state through single-event LiveData fields and owns job, the
 * running load, which resetState and onCleared cancel.
 */
package app.receivers

import androidx.paging.PagingData
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI
import app.receiver.json.ReceiverJsonUseCase
import com.elmelix.meesthome.domain.useCase.receivers.GetReceiverDataByIdUseCase
import kotlinx.coroutines.Job
import sources.ReceiversPagingSource

class ReceiversViewModel internal constructor(
    val pagingSource: ReceiversPagingSource,
    val receiverModelMapper: ReceiverJsonUseCase,
    internal val getReceiverFieldsTransitionsUseCase: GetReceiverDataByIdUseCase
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
        // Clearing job after cancelling it means a later resetState or onCleared has nothing left
        // to cancel.
        job = null
    }

    // The picked receiver goes back with its saved fields (names, documents) as JSON.
    fun selectReceiver(receiver: ReceiverUI) {
        // Loading stays shown through both use cases, and hideLoading is called only on success;
        // either failure goes to handleError instead.
        showLoading()
        // Inputs go into the use case's fields before execute, and the mapper below is given its
        // inputs the same way.
        getReceiverFieldsTransitionsUseCase.receiverId = receiver.id
        getReceiverFieldsTransitionsUseCase.execute {
            onSuccess { fields ->
                receiverModelMapper.receiver = receiver
                receiverModelMapper.items = fields
                // The mapper runs only once the fields have arrived, inside the first use case's
                // success handler.
                receiverModelMapper.execute {
                    onSuccess { hideLoading(); result.value = it }
                    onError { handleError(it) }
                }
            }
            onError { handleError(it) }
        }
    }

    override fun onCleared() {
        job?.cancel()
    }
}
