/*
 * Base view model that runs coroutines and reports outcomes to the screen through single-event
 * LiveData streams, which BaseActivity.observeViewModel renders. Every scope made by createScope
 * shares one SupervisorJob, so one failing child does not cancel the others, and onCleared cancels
 * them all at once. Uncaught coroutine failures reach handleError, which maps each outcome to one
 * stream: an update exception, a timeout, or any other error. postResult handles success and
 * failure messages.
 */
package app.presentation.base

import androidx.lifecycle.ViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meestcore.R
import com.elmelix.meestcore.common.exceptions.ApplicationVersionUpdateException
import com.elmelix.meestcore.presentation.base.SnackBarSuccessModel
import com.elmelix.meestcore.presentation.base.dialog.DialogModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.SocketTimeoutException

abstract class BaseViewModel : ViewModel() {
    private val job = SupervisorJob()
    /**
     * Sends failures that no coroutine in these scopes catches to handleError, which subclasses
     * may override.
     */
    private val lifecycleObserver = CoroutineExceptionHandler { _, throwable -> handleError(throwable as Exception) }
    /**
     * Each call makes a new scope object over the same job. On the main thread, immediate dispatch
     * runs launched code at once instead of posting it.
     */
    fun createScope(): CoroutineScope = CoroutineScope(job + Dispatchers.Main.immediate + lifecycleObserver)

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    val loading = SingleEventLiveData<Boolean>()
    val appUpdateRequired = SingleEventLiveData<Unit>()
    val infoDialog = SingleEventLiveData<Unit>()
    val customDialog = SingleEventLiveData<DialogModel>()
    val snackBarSuccess = SingleEventLiveData<SnackBarSuccessModel>()
    val toastMessageRes = SingleEventLiveData<Int>()
    val toastMessage = SingleEventLiveData<String>()
    val failureDialog = SingleEventLiveData<Pair<String, String>>()

    fun showLoading() {
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }

    fun postSnackBar(title: String, text: String) {
        snackBarSuccess.value = SnackBarSuccessModel(
            title = title,
            content = text
        )
    }

    open fun handleError(e: Exception) {
        hideLoading()
        if (e is ApplicationVersionUpdateException) {
            // The stream carries Unit, so null is enough. The activity reacts only to the event
            // itself.
            appUpdateRequired.value = null
        } else {
            // A timeout shows the no-internet text resource. Any other error shows its localized
            // message, and if that message is null, postResult falls back to the default
            // dialogMessage, which is the same no-internet string.
            if (e is SocketTimeoutException) {
                    postResult(
                        status = false,
                        dialogMessage = R.string.txt_no_internet
                    )

            } else {
                postResult(
                    status = false,
                    message = e.localizedMessage
                )
            }
        }
    }

    fun postResult(
        status: Boolean,
        dialogTitle: Int = R.string.txt_message_success_title,
        dialogDescription: Int? = null,
        dialogMessage: Int = R.string.txt_no_internet,
        message: String? = null
    ) {
        // Success posts a snackbar built from resource IDs. On failure, a text message takes
        // priority over the resource message.
        if (status) {
            snackBarSuccess.value = SnackBarSuccessModel(
                titleRes = dialogTitle,
                contentRes = dialogDescription
            )
        } else {
            if (message != null) {
                toastMessage.value = message
            } else toastMessageRes.value = dialogMessage
        }
    }

    fun postFailure(
        failureMessageText: String,
        description: String
    ) {
        // Loading is hidden first, so the spinner does not stay over the failure message.
        hideLoading()
        failureDialog.value = Pair(first = failureMessageText, second = description)
    }

    companion object {
        // The view model's error handling, for callbacks that hold the view model.
        fun handleError(viewModel: BaseViewModel, e: Exception) {
            viewModel.handleError(e)
        }
    }
}
