package app.feedback3

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.data.pagging.FeedbackParcelSelectSource
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import coroutine.CoroutineLauncher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class FeedbackLauncher(private val feedbackSource: FeedbackParcelSelectSource) : BaseViewModel() {

    var loadJob: Job? = null
    val stateEvents = SingleEventLiveData<Any?>()
    val navEvents = SingleEventLiveData<Any?>()

    // the pages of the user's parcels the feedback can be about
    val parcelsLiveData = MutableLiveData<PagingData<ParcelUIModel>>()
    val successEvents = SingleEventLiveData<String>()

    /**
     * Starts paging the parcels (10 a page, as the source fetches them); a running load is
     * replaced.
     */
    fun getParcels() {
        loadJob?.cancel()
        loadJob = CoroutineLauncher.launch(createScope()) {
            Pager(PagingConfig(10)) { feedbackSource }.flow
                .cachedIn(createScope())
                .collectLatest { parcelsLiveData.value = it }
        }
    }

    // the first page arrived (or failed): the loading shown for it ends
    fun stopLoading() = hideLoading()

    /**
     * Cancels a running load when the view model is cleared; nothing happens when no load was
     * started.
     */
    override fun onCleared() {
        loadJob?.cancel()
    }
}
