package com.elmelix.meesthome.presentation.scene.activity.brasaDex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import app.brasadex.callbacks.BrasaDexCallback
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meesthome.data.pagging.BrasaDexPagingSource
import com.elmelix.meesthome.domain.useCase.parcelHistory.AddSearchHistoryUseCase
import com.elmelix.meesthome.domain.useCase.parcelHistory.RemoveSearchHistoryUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.model.BrasaDexUIState
import common.SingleLiveEvent
import flows.MappedFlow
import history.ParcelHistoryMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import coroutine.CoroutineLauncher
import app.domain8.BuildLocalizedMessageUseCase
import app.domain8.ObserveFlowUseCase

class BrasaDexViewModel(
    private val pagingSource: BrasaDexPagingSource,
    private val getParcelByIdUseCase: GetParcelByIdUseCase,
    getParcelFlagsUseCase: ObserveFlowUseCase,
    private val prepareParcelTrackLinkUseCase: BuildLocalizedMessageUseCase,
    private val resourceProvider: ResourceProvider,
    private val addSearchHistoryUseCase: AddSearchHistoryUseCase,
    private val removeSearchHistoryUseCase: RemoveSearchHistoryUseCase,
    private val observeSearchHistoryUseCase: ParcelHistoryMapper
) : BaseViewModel() {
    /**
     * Held so onCleared can cancel it; nothing shown here assigns it, so it stays null unless set
     * elsewhere.
     */
    private var searchJob: Job? = null
    private var historyJob: Job? = null
    private var isSearching = false
    /**
     * Null means no query has been entered yet; it is treated the same as a blank query by the
     * filters below.
     */
    private val searchQuery = MutableStateFlow<String?>(null)
    val isLoading = SingleLiveEvent<Boolean>()
    val uiState = MappedFlow(searchQuery, 26).asLiveData()
    val searchHistory = MutableLiveData<List<String>>()
    /**
     * Eagerly starts collecting as soon as the ViewModel is built and keeps going until its scope
     * ends; the list is empty until history first emits.
     */
    val filteredHistory2: StateFlow<List<String>> = observeSearchHistoryUseCase.observe()
        .stateIn(createScope(), SharingStarted.Eagerly, emptyList())
    /**
     * A blank or null query returns the whole history; otherwise matching ignores case, so the
     * query "ab" keeps an entry "xABy".
     */
    val filteredSearchResults = combine(observeSearchHistoryUseCase.observe(), searchQuery) { history, query ->
        // Only history entries matching the current query are kept
        if (query.isNullOrBlank()) history else history.filter { it.contains(query, ignoreCase = true) }
    }.stateIn(createScope(), SharingStarted.Eagerly, emptyList()).asLiveData()
    val toastMessage = SingleLiveEvent<Int>()
    val onNavigate = SingleLiveEvent<Int>()
    val onError = SingleLiveEvent<String>()
    val onSuccess = SingleLiveEvent<Int>()
    val onShowRatingDialog = SingleLiveEvent<Unit?>()
    val updateUiState = SingleLiveEvent<BrasaDexUIState>()
    val filteredHistory = MutableLiveData<List<String>?>()
    /**
     * Assigned once in init and cancelled in onCleared, so it must be launched before the
     * ViewModel can be cleared.
     */
    val observeQueryJob: Job

    init {

        pagingSource.callback = BrasaDexCallback(this, 0)


            // collectLatest drops unfinished work for an older query when a new one arrives, so
            // isSearching always tracks the latest value.
            observeQueryJob = CoroutineLauncher.launch(createScope()) {
                searchQuery.collectLatest { query ->
                    isSearching = !query.isNullOrBlank()
                }
            }


        getParcelFlagsUseCase.execute(BrasaDexCallback(this, 6))


            // Copies each history emission into LiveData for observers that cannot collect a
            // StateFlow.
            createScope().launch {
                filteredHistory2.collect { history -> searchHistory.value = history }
            }

    }


    fun updateUiState(state: BrasaDexUIState) {
        updateUiState.value = state
    }

    /**
     * Jobs are cancelled by hand because each one runs in a scope from createScope rather than in
     * a scope this method ends.
     */
    override fun onCleared() {
        searchJob?.cancel()
        historyJob?.cancel()
        observeQueryJob.cancel()
    }
}
