package app.feedback3

import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.data.pagging.FeedbackParcelSelectSource
import kotlinx.coroutines.Job

class FeedbackLauncher(private val feedbackSource: FeedbackParcelSelectSource) : BaseViewModel() {

    var loadJob: Job? = null
    val stateEvents = SingleEventLiveData<Any?>()
    val navEvents = SingleEventLiveData<Any?>()

    /**
     * Cancels a running load when the view model is cleared; nothing happens when no load was
     * started.
     */
    override fun onCleared() {
        loadJob?.cancel()
    }
}
