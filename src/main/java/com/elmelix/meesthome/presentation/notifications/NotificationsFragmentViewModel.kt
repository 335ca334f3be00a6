package com.elmelix.meesthome.presentation.notifications

import app.flow.ResendCountdownTimer
import app.ui.util.SingleEventLiveData
import app.presentation.base.BaseViewModel
import X8.NotificationsPagingSource
import mapping.FlowWrapper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meesthome.domain.model.NotificationUIModel
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class NotificationsFragmentViewModel(
    private val pagingSource: NotificationsPagingSource,
    val writeUserDataUseCase: WriteUserDataUseCase,
    resourceProvider: ResourceProvider
) : BaseViewModel() {

    var allNotificationsViewed: Boolean = false

    /**
     * One replayed value with DROP_OLDEST: the screen, which subscribes after init has emitted the
     * first page, still gets it, a slow collector sees only the newest PagingData and tryEmit never fails.
     */
    private val notificationsChannel =
        MutableSharedFlow<PagingData<NotificationUIModel>>(1, 0, BufferOverflow.DROP_OLDEST)
    val notificationsFlow =
        FlowWrapper(notificationsChannel, 1).flowOn(Dispatchers.IO).asLiveData()

    val loadState = MutableLiveData<Any?>()

    val eventBus = SingleEventLiveData<Any>()

    private var loadJob: Job? = null

    init {
        ResendCountdownTimer(this).start()
        // Invalidating the injected source posts to loadState, which the fragment answers by
        // refreshing the adapter; the pages load from new sources on its repository.
        pagingSource.onInvalidated = { loadState.postValue(Unit) }

        loadJob = CoroutineLauncher.launch(createScope()) {
            // Pages hold 15 items; cachedIn keeps loaded pages in the model scope so a
            // re-collected flow does not reload them. Each load, and each refresh, gets a new
            // source, as the pager takes none twice.
            Pager(PagingConfig(15)) { NotificationsPagingSource(pagingSource.repository) }.flow
                .cachedIn(createScope())
                .map { pagingData ->
                    pagingData.map { item ->
                        NotificationUIModel(
                            item.title,
                            item.message,
                            item.dateTime,
                            item.isViewed || allNotificationsViewed
                        )
                    }
                }
                .collectLatest { value ->
                    notificationsChannel.tryEmit(value)
                    // After the first page collection, every later mapping marks items viewed,
                    // since allNotificationsViewed stays true for the rest of this model's life.
                    writeUserDataUseCase.execute {
                        allNotificationsViewed = true
                    }
                }
        }
    }

    /**
     * The load job is cancelled explicitly here rather than relying on scope cancellation alone.
     */
    override fun onCleared() {
        loadJob?.cancel()
    }
}
