package com.elmelix.meesthome.presentation.scene.activity.brasaDex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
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
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import flows.MappedFlow
import history.ParcelHistoryMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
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
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.brasadex.callbacks.BrasaDexAction
import app.brasadex.callbacks.BrasaDexObserver
import app.contract.ApplicationProvider
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.model.BrasaDexInitModel
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.activity.webView.MeestWebViewActivity

class BrasaDexViewModel(
    private val pagingSource: BrasaDexPagingSource,
    val getParcelByIdUseCase: GetParcelByIdUseCase,
    observeFlowUseCase: ObserveFlowUseCase,
    val buildLocalizedMessageUseCase: BuildLocalizedMessageUseCase,
    private val resourceProvider: ResourceProvider,
    val addSearchHistoryUseCase: AddSearchHistoryUseCase,
    val removeSearchHistoryUseCase: RemoveSearchHistoryUseCase,
    private val parcelHistoryMapper: ParcelHistoryMapper
) : BaseViewModel() {
    // the constructor's use cases under the names this class and its callbacks use
    private val observeSearchHistoryUseCase get() = parcelHistoryMapper
    private val getParcelFlagsUseCase = observeFlowUseCase
    val saveSearchHistoryUseCase get() = addSearchHistoryUseCase
    val deleteSearchHistoryUseCase get() = removeSearchHistoryUseCase
    val getTrackLinkUseCase get() = buildLocalizedMessageUseCase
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
    val searchQuery = MutableStateFlow<String?>(null)
    val isLoading = SingleLiveEvent<Boolean>()
    val uiState = MappedFlow(searchQuery, 26).asLiveData()
    val searchHistory = MutableLiveData<List<String>>()
    private val historyScope = createScope()
    /**
     * Eagerly starts collecting as soon as the ViewModel is built and keeps going until its scope
     * ends; the list is empty until history first emits.
     */
    val filteredHistory2: StateFlow<List<String>> = observeSearchHistoryUseCase.observe()
        .stateIn(historyScope, SharingStarted.Eagerly, emptyList())
    /**
     * A blank or null query returns the whole history; otherwise matching ignores case, so the
     * query "ab" keeps an entry "xABy".
     */
    val filteredSearchResults = combine(observeSearchHistoryUseCase.observe(), searchQuery) { history, query ->
        // Only history entries matching the current query are kept
        if (query.isNullOrBlank()) history else history.filter { it.contains(query, ignoreCase = true) }
    }.stateIn(historyScope, SharingStarted.Eagerly, emptyList()).asLiveData()
    val onNavigate = SingleLiveEvent<Int>()
    val onError = SingleLiveEvent<String>()
    val onSuccess = SingleLiveEvent<Int>()
    val onShowRatingDialog = SingleLiveEvent<Unit?>()
    val updateUiState = SingleLiveEvent<BrasaDexUIState>()
    val filteredHistory = MutableLiveData<List<String>?>()
    // the search field is emptied
    val clearSearchLiveData = SingleEventLiveData<Unit?>()
    // the tracking page of the typed number
    val trackLinkLiveData = SingleEventLiveData<String>()
    // the details of the parcel picked from the results
    val prireToLiveData = SingleEventLiveData<PrireToDataUi>()
    // the parcel picked from the results, and its flags as they change
    val selectedParcel = MutableLiveData<ParcelUIModel>()
    val parcelFlagsLiveData = SingleEventLiveData<ParcelUIModel>()
    var parcelFlagsJob: Job? = null
    // a new result list scrolls the list back to its top once loaded
    var shouldScrollToTop = false
    val scrollToTopEvent = SingleEventLiveData<Unit?>()
    // the search's loading state
    val searchLoading get() = isLoading
    /**
     * Assigned once in init and cancelled in onCleared, so it must be launched before the
     * ViewModel can be cleared.
     */
    val observeQueryJob: Job

    init {

        pagingSource.errorHandler = BrasaDexCallback(this, 0)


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
            historyJob = createScope().launch {
                filteredHistory2.collect { history -> searchHistory.value = history }
            }

    }


    // The screen's state and events as BrasaDexActivity observes them.
    // the history section, the results header and the track button for the typed number, as either changes
    val parcelInit: LiveData<BrasaDexInitModel> = filteredSearchResults.asFlow().combine(searchQuery) { history, query ->
        BrasaDexInitModel(
            meestReceive = BrasaDexInitModel.Section(lastSearchHeader(history), null),
            other = if (query.isNullOrBlank()) null
                else listOf(BrasaDexInitModel.Link(resourceProvider.getString(R.string.search_results), null, null)),
            parcelDelete = history.map { BrasaDexInitModel.Entry(it, null, null) },
            trackParcel = if (query.isNullOrBlank()) null else BrasaDexInitModel.Link(query, null, null)
        )
    }.asLiveData()
    // the history section's header, empty (hidden) without history
    val topHeader: LiveData<String> = filteredSearchResults.map { lastSearchHeader(it) }
    // the pages found for the typed number
    val searchResult = MutableLiveData<PagingData<ParcelUIModel>>()
    // the search is starting (true) or delivering / failed (false)
    val showDotsAnimation get() = isLoading
    // a non-blank number was typed
    val searchText = SingleEventLiveData<String>()
    // the field was emptied
    val parcelReceiveEmpty = SingleEventLiveData<Unit?>()
    // the empty block: BrasaDexActivity.INITIAL_STATE (nothing searched, no history) or a SearchErrorType id
    val parcelEmptyError = SingleEventLiveData<Int>()
    // the search failed with this message
    val ioFailure = SingleEventLiveData<String>()
    // the field is cleared; true while there is history to show, false resets the screen (defaultVal)
    val clearSearch = SingleEventLiveData<Boolean>()
    // the go-back request of the screen's back button
    val backEvent = SingleEventLiveData<Unit?>()
    // the screens opened from here: the tracking web page, the parcel details, the support
    val navigationEvent = SingleEventLiveData<Intent>()
    private val openTrackLink = Observer<String> { link ->
        navigationEvent.value = Intent(resourceProvider.context, MeestWebViewActivity::class.java).putExtra("key1", link)
    }
    private val openDetails = Observer<PrireToDataUi> { details ->
        navigationEvent.value = Intent(resourceProvider.context, PrireToActivity::class.java)
            .putExtra("key2", details.shipmentId.toString())
            .putExtra("key1", details)
    }

    init {
        trackLinkLiveData.observeForever(openTrackLink)
        prireToLiveData.observeForever(openDetails)
    }

    private fun lastSearchHeader(history: List<String>) =
        if (history.isEmpty()) "" else resourceProvider.getString(R.string.last_search_header)

    fun onBrasaDexAction(action: BrasaDexAction.Event) {
        when (action) {
            BrasaDexAction.Home -> trackQuery()
            BrasaDexAction.Back -> backEvent.value = null
            BrasaDexAction.ClearSearch -> clearSearch.value = filteredHistory2.value.isNotEmpty()
            is BrasaDexAction.SearchQuery -> search(action.query)
            BrasaDexAction.OpenSupport -> openSupport()
        }
    }

    fun onBrasaDexObserver(event: BrasaDexObserver.Event) {
        when (event) {
            is BrasaDexObserver.OnParcelItemAction -> openParcel(event.parcel)
            is BrasaDexObserver.OnParcelError -> {
                isLoading.value = false
                parcelEmptyError.value = SearchErrorType.SEARCH_FAILED.id
                ioFailure.value = event.message
            }
        }
    }

    /**
     * Searches the typed number page by page (BrasaDexPagingSource); a blank text ends the search.
     */
    fun search(query: String) {
        searchQuery.value = query
        searchJob?.cancel()
        if (query.isBlank()) {
            parcelReceiveEmpty.value = null
            searchResult.value = PagingData.empty()
            return
        }
        searchText.value = query
        isLoading.value = true
        shouldScrollToTop = true
        searchJob = createScope().launch {
            // A new source for each search and refresh, as the pager takes none twice.
            Pager(PagingConfig(15)) { BrasaDexPagingSource(pagingSource.repository).apply { this.query = query; errorHandler = pagingSource.errorHandler } }.flow
                .cachedIn(this)
                .collectLatest {
                    isLoading.value = false
                    searchResult.value = it
                }
        }
    }

    /**
     * The track button: keeps the typed number in the history and opens its tracking page (as
     * BrasaDexAction kind 0).
     */
    fun trackQuery() {
        val value = searchQuery.value
        if (!value.isNullOrBlank()) {
            saveSearchHistoryUseCase.setQuery(value)
            saveSearchHistoryUseCase.execute(BrasaDexCallback(this, 9))
        }
        getTrackLinkUseCase.parcelNumber = value
        getTrackLinkUseCase.execute(BrasaDexCallback(this, 5))
    }

    /**
     * A parcel picked from the results: loads its details, which open the details screen (as
     * BrasaDexObserver kind 12).
     */
    fun openParcel(parcel: ParcelUIModel) {
        selectedParcel.postValue(parcel)
        showLoading()
        getParcelByIdUseCase.setParams(parcel.shipmentId)
        getParcelByIdUseCase.execute(BrasaDexCallback(this, 4))
    }

    fun openSupport() {
        (resourceProvider.context.applicationContext as? ApplicationProvider)
            ?.createIntent(RoutingDestination.ContactSupportScreen, Bundle().apply {
                putSerializable("key7", SupportType.SUPPORT)
            })?.let { navigationEvent.value = it }
    }

    /**
     * Back to the screen's start: no search, no results, and the empty block when there is no
     * history either.
     */
    fun defaultVal() {
        searchJob?.cancel()
        searchQuery.value = null
        searchResult.value = PagingData.empty()
        parcelReceiveEmpty.value = null
        if (filteredHistory2.value.isEmpty()) parcelEmptyError.value = BrasaDexActivity.INITIAL_STATE
    }

    fun updateUiState(state: BrasaDexUIState) {
        updateUiState.value = state
    }

    fun setUiState(state: BrasaDexUIState) = updateUiState(state)

    /**
     * Jobs are cancelled by hand because each one runs in a scope from createScope rather than in
     * a scope this method ends.
     */
    override fun onCleared() {
        searchJob?.cancel()
        historyJob?.cancel()
        historyScope.cancel()
        observeQueryJob.cancel()
        parcelFlagsJob?.cancel()
        trackLinkLiveData.removeObserver(openTrackLink)
        prireToLiveData.removeObserver(openDetails)
    }
}
