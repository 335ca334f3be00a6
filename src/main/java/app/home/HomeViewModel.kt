/*
 * Acts as the home screen's view model, holding the parcel list's filter, sort and selected parcel
 * as state flows and sending results to the screen through many one-shot LiveData events. Loads go
 * through loadParcels. It copies the current filter and sort apiCode values and the page number
 * into the parcels use case and then executes it, with results coming back through callbacks.
 * onActionSelected records which dialog was chosen and configures and runs the use case for filter
 * options, sort options or the context menu. Three observers start in init, and onCleared cancels
 * the load, filter and sort jobs.
 */
package app.home

import analytics.CompositeAnalyticsHandler
import app.domain8.CopyParcelNumberAnalyticsUseCase
import app.domain8.GetRepositoryEFlowUseCase
import app.domain8.GetRepositoryFlowUseCase
import app.domain8.ObserveFlowUseCase
import app.domain8.ParcelShareTextUseCase
import app.parcel.actions.ParcelLabelViewModel
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.MutableLiveData
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.model.ParcelListTransitionModel
import java.io.File
import androidx.lifecycle.asLiveData
import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import com.elmelix.meesthome.domain.model.parcelAction.ParcelSortingType
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.useCase.banner.GetBannersUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.domain.useCase.parcels.LogParcelCreationEventUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelInvoiceUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelLabelUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelPayUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.SetDraftCreatedFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelArchiveFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelCreationFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFavouriteFlagUseCase
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction.ParcelSelectActionDialogType
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import mapping.FlowWrapper
import parcel.filter.usecase.ParcelExtendedFilterUseCase
import parcel.filter.usecase.ParcelFilterOptionsUseCase
import parcel.filter.usecase.ParcelSortOptionsUseCase

/**
 * parcelPayUseCase, getParcelLabelUseCase and storePickUpWindowsUseCase go straight to
 * ParcelLabelViewModel, and the three observer use cases without val are used only in init.
 */
class HomeViewModel(
    private val getBannersUseCase: GetBannersUseCase,
    private val getParcelsUseCase: ParcelsUseCase,
    private val getParcelFiltersUseCase: ParcelFilterOptionsUseCase,
    private val getParcelSortingUseCase: ParcelSortOptionsUseCase,
    resourceProvider: ResourceProvider,
    observeParcelCreatedFlagUseCase: GetRepositoryEFlowUseCase,
    val updateParcelCreationFlagUseCase: UpdateParcelCreationFlagUseCase,
    private val getParcelContextMenuItemListUseCase: ParcelExtendedFilterUseCase,
    val updateParcelFavouriteFlagUseCase: UpdateParcelFavouriteFlagUseCase,
    val updateParcelArchiveFlagUseCase: UpdateParcelArchiveFlagUseCase,
    val getParcelSharingDataUseCase: ParcelShareTextUseCase,
    val getParcelByIdUseCase: GetParcelByIdUseCase,
    getParcelFlagsUseCase: ObserveFlowUseCase,
    observeDraftCreatedFlagUseCase: GetRepositoryFlowUseCase,
    parcelPayUseCase: ParcelPayUseCase,
    getParcelLabelUseCase: ParcelLabelUseCase,
    storePickUpWindowsUseCase: StorePickUpWindowsUseCase,
    val getParcelInvoiceUseCase: ParcelInvoiceUseCase,
    private val writeUserDataUseCase: WriteUserDataUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    val setDraftCreatedFlagUseCase: SetDraftCreatedFlagUseCase,
    val logParcelCreationEventUsaCase: LogParcelCreationEventUseCase,
    val parcelCopyActionUseCase: CopyParcelNumberAnalyticsUseCase
) : ParcelLabelViewModel(parcelPayUseCase, getParcelLabelUseCase, storePickUpWindowsUseCase) {
    /**
     * The starting filter and sort match the values loadParcels(reset = true) restores. Each load
     * reads their apiCode into the parcels use case.
     */
    val filterState: MutableStateFlow<ParcelFilterType> = MutableStateFlow(ParcelFilterType.ALL)
    val sortingState: MutableStateFlow<ParcelSortingType> = MutableStateFlow(ParcelSortingType.CREATED_AT_FROM_CLOSEST)
    /**
     * Holds the parcel whose context menu was last opened. It stays null until PARCEL_CONTEXT_MENU
     * is chosen with a non-null model.
     */
    val selectedParcelState: MutableStateFlow<ParcelUIModel?> = MutableStateFlow(null)

    val showErrorEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val showLoadingEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val navigateEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val showMessageEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    /**
     * Exposes sortingState as LiveData through FlowWrapper, so observers of the screen see each
     * change to the sort.
     */
    val sortingLiveData = FlowWrapper(sortingState, 4).asLiveData()
    /**
     * Unlike the event fields around it, this is a plain MutableLiveData, so it keeps its last
     * value for new observers.
     */
    val contextMenuEvent: MutableLiveData<ParcelUIModel> = MutableLiveData()
    val openCreateEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val openDetailsEvent: SingleEventLiveData<PrireToDataUi> = SingleEventLiveData()
    val openShareEvent: SingleEventLiveData<String> = SingleEventLiveData()
    val openPayEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val openLabelEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val openInvoiceEvent: SingleEventLiveData<File> = SingleEventLiveData()
    val showArchiveEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val showFavouriteEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val showCopyEvent: SingleEventLiveData<String> = SingleEventLiveData()
    val showDeleteEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val showDraftEvent: SingleEventLiveData<String> = SingleEventLiveData()
    val showPickUpEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    val showBannerEvent: SingleEventLiveData<List<*>> = SingleEventLiveData()
    val bannerIndicators: SingleEventLiveData<Boolean> = SingleEventLiveData()
    val sortingList: SingleEventLiveData<List<*>> = SingleEventLiveData()
    val parcelListTransition: SingleEventLiveData<ParcelListTransitionModel> = SingleEventLiveData()
    val parcelUpdated: SingleEventLiveData<ParcelUIModel> = SingleEventLiveData()
    val parcelRemoved: SingleEventLiveData<ParcelUIModel> = SingleEventLiveData()
    val placeholderImage: SingleEventLiveData<Int> = SingleEventLiveData()
    val openTrackParcel: SingleEventLiveData<Unit> = SingleEventLiveData()
    val selectionApplied: SingleEventLiveData<Unit> = SingleEventLiveData()
    val parcelIdEvent: SingleEventLiveData<Long?> = SingleEventLiveData()
    // The last loaded page; the list's pagination listener reads its meta to know the last page.
    val parcelsHomeState: MutableStateFlow<ParcelsHomeDataModel?> = MutableStateFlow(null)
    // Set from outside to have the next resume reload the list.
    var isReload = false

    /**
     * Handles to background work. onCleared cancels only loadJob, filterJob and sortJob.
     */
    var loadJob: Job? = null
    private var filterJob: Job? = null
    private var sortJob: Job? = null
    var parcelFlagsJob: Job? = null
    var parcelCreatedJob: Job? = null
    var draftCreatedJob: Job? = null
    /**
     * Holds the last type passed to onActionSelected. It is set even when the context-menu branch
     * does nothing because the model is null.
     */
    var selectedActionType: ParcelSelectActionDialogType? = null

    /**
     * Starts three observers as soon as the view model is built, so they are running before the
     * first loadParcels call.
     */
    init {
        observeParcelCreatedFlagUseCase.execute(HomeViewModelCallback(this, 27))
        getParcelFlagsUseCase.execute(HomeViewModelCallback(this, 29))
        observeDraftCreatedFlagUseCase.execute(HomeActionBlock(this, 0))
    }

    /**
     * Configures and runs the parcels use case for one page. For example, loadParcels(page = 3)
     * keeps the current filter and sort, skips resetPaging and requests page 3. loadParcels(reset
     * = true) goes back to ALL and CREATED_AT_FROM_CLOSEST and starts from page 1.
     */
    fun loadParcels(page: Int = 1, expanded: Boolean = false, reset: Boolean = false) {
        // The reset has to happen before the apiCode reads below, or the request would still use
        // the old filter and sort.
        if (reset) {
            filterState.value = ParcelFilterType.ALL
            sortingState.value = ParcelSortingType.CREATED_AT_FROM_CLOSEST
        }
        // Only a first-page load resets paging, so loading later pages adds to the existing paging
        // instead of restarting it.
        if (page == 1) resetPaging()
        // The use case takes its input through mutable fields, so status, query and page must all
        // be set before execute runs.
        getParcelsUseCase.status = filterState.value.apiCode
        getParcelsUseCase.query = sortingState.value.apiCode
        getParcelsUseCase.page = page
        getParcelsUseCase.execute(ParcelsLoadedCallback(this, expanded, 1))
    }

    // Tells the list's pagination listener to count pages from 1 again.
    fun resetPaging() {
        selectionApplied.value = null
    }

    fun loadBanners() {
        // The banner results come back through a HomeActionBlock callback bound to this view
        // model.
        getBannersUseCase.execute(HomeActionBlock(this, 1))
    }

    fun refresh() {
        // Loads page 1 without a reset, so paging restarts while the chosen filter and sort stay.
        // The expanded flag is passed as true.
        loadParcels(expanded = true)
    }

    /**
     * Stores the chosen type first and then configures whichever use case matches it. FILTER and
     * SORTING pass the current selection so the options are built around it.
     */
    fun onActionSelected(parcelSelectActionDialogType: ParcelSelectActionDialogType, model: ParcelUIModel?) {
        selectedActionType = parcelSelectActionDialogType
        when (parcelSelectActionDialogType) {
            ParcelSelectActionDialogType.FILTER -> {
                // The options use case receives the filter that is active now, before it executes.
                getParcelFiltersUseCase.selectedFilter = filterState.value
                getParcelFiltersUseCase.execute(HomeViewModelCallback(this, 0))
            }
            ParcelSelectActionDialogType.SORTING -> {
                getParcelSortingUseCase.selectedSort = sortingState.value
                getParcelSortingUseCase.execute(HomeViewModelCallback(this, 8))
            }
            ParcelSelectActionDialogType.PARCEL_CONTEXT_MENU -> {
                // With a null model this branch does nothing, although selectedActionType has
                // already been changed.
                model?.let {
                    selectedParcelState.value = it
                    // Copies the parcel's favourite, archived and invoice flags into the use
                    // case's onlyMine, includeArchived and sortByDate fields, as they stand.
                    getParcelContextMenuItemListUseCase.onlyMine = it.isFavourite
                    getParcelContextMenuItemListUseCase.includeArchived = it.isArchived
                    getParcelContextMenuItemListUseCase.sortByDate = it.hasInvoice
                    // isRefresh is true only when the parcel's statusCode equals the apiCode of
                    // ParcelStatus.Draft.
                    getParcelContextMenuItemListUseCase.isRefresh = ParcelStatus.Draft.apiCode == it.statusCode
                    getParcelContextMenuItemListUseCase.execute(HomeViewModelCallback(this, 17))
                }
            }
        }
    }

    /**
     * Cancels the three private or loading jobs with no cause. A null job is skipped by the safe
     * call.
     */
    override fun onCleared() {
        loadJob?.cancel(null)
        filterJob?.cancel(null)
        sortJob?.cancel(null)
    }
}
