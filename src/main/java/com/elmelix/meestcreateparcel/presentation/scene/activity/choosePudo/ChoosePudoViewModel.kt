/*
 * Backs a screen for choosing a pickup point (PudoUI) for the sender or receiver side of a parcel
 * being created. Entities pushed into parcelCreationEvents are collected from init, and each one
 * is passed to loadPudoList. That call does nothing until clientTypeState holds a side; otherwise
 * it launches GetPudoListLambda in pudoListJob. updatePudoLocation reuses that job slot for
 * UpdatePudoLambda, so the newer request of either kind replaces the older. Use cases are driven
 * by setting their properties and then calling execute with a PudoActionCallback. UI commands
 * leave through SingleEventLiveData fields and through LiveData built from the state flows.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import callbacks.PudoActionCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelFiltersUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetPUDOListUseCase
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.model.PudoTabTransitionModel
import app.map.cluster.DistanceDiffUtil
import mapping.FlowWrapper as FlowTransform
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.ui.util.SingleEventLiveData
import location.CurrentLocationChecker
import app.parcel.usecase.ObserveParcelCreationUseCase
import pudo.GetPudoListWithIconsUseCase

class ChoosePudoViewModel(val getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
                          val getPUDOListUseCase: GetPUDOListUseCase,
                          val meestLocationProvider: CurrentLocationChecker,
                          val saveParcelFiltersUseCase: SaveParcelFiltersUseCase,
                          val saveParcelPudoUseCase: SaveParcelPudoUseCase,
                          val getPudoListWithIconsUseCase: GetPudoListWithIconsUseCase,
                          val distanceDiffUtil: DistanceDiffUtil,
                          val resourceProvider: ResourceProvider) :
    BaseViewModel() {

    /**
     * replay = 1 keeps the latest entity for late collectors and for restoreParcelCreation. With
     * no extra buffer, DROP_OLDEST discards an older entity while a slow collector still holds the
     * buffer, instead of suspending the emitter.
     */
    val parcelCreationEvents = MutableSharedFlow<ParcelCreationEntity>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Null until the side is set; while it is null, loadPudoList returns at once, selectPudo falls
     * back to SENDER and the filter badge stays false.
     */
    val clientTypeState = MutableStateFlow<ParcelClientType?>(null)
    /**
     * No replay and one extra slot with DROP_OLDEST, so emitting never suspends; a value emitted
     * while nothing collects is lost rather than replayed to pudoListLd later.
     */
    val pudoSelectionEvents = MutableSharedFlow<PudoUI?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * loadPudoList and selectPudo reset isPudoSelected and isMapMoving, and selectPudo also resets
     * isFilterApplied; three of these flags are reachable under a second name through the
     * delegated properties below.
     */
    var isPudoSelected = false
    var isFilterApplied = false
    var isMapMoving = false
    var isCameraChanged = false
    var isListReloading = false

    /**
     * restoreParcelCreation clears pendingLocation before reloading; pendingCameraPosition is
     * written by updatePudoLocation before UpdatePudoLambda starts, and is also reachable as
     * initialCameraPosition.
     */
    var pendingLocation: MeestLocationModel? = null
    var pendingCameraPosition: CameraPosition? = null

    var cameraPosition: CameraPosition? = null

    /** The point list request's other name (GetPudoListLambda, UpdatePudoLambda). */
    val getPudoListUseCase get() = getPUDOListUseCase

    val searchQueryState = MutableStateFlow("")
    val isFiltersOpen = MutableStateFlow(false)
    /**
     * Null until the activity copies its intent extra in; onPudoClicked checks for true, so null
     * is handled like list mode.
     */
    val isMapModeState = MutableStateFlow<Boolean?>(null)
    val pudoCityState = MutableStateFlow<String?>(null)

    val pudoListLd = FlowTransform(pudoSelectionEvents, 1).asLiveData()

    /**
     * combine emits a (city, isMapMode) pair once both inputs have produced a value, then again
     * whenever either changes.
     */
    val pudoCityDataLD = combine(FlowTransform(pudoCityState, 1),
        FlowTransform(isMapModeState, 1)) { city, isMapMode ->
        city to isMapMode
    }.asLiveData()

    val showLoadingEvent = SingleEventLiveData<Unit?>()
    val showErrorEvent = SingleEventLiveData<String?>()
    val showEmptyEvent = SingleEventLiveData<Unit?>()

    val showMapEvent = SingleEventLiveData<Unit?>()
    val showListEvent = SingleEventLiveData<Unit?>()
    val showFiltersEvent = SingleEventLiveData<Unit?>()
    val showSearchEvent = SingleEventLiveData<Unit?>()
    val showSettingsEvent = SingleEventLiveData<Unit?>()
    val showRouteEvent = SingleEventLiveData<Unit?>()
    val showMarkerEvent = SingleEventLiveData<Unit?>()

    val showDialogEvent = SingleEventLiveData<String?>()
    val showToastEvent = SingleEventLiveData<String?>()
    val showNavigationEvent = SingleEventLiveData<String?>()

    val pudoDataEvent = SingleEventLiveData<ParcelClientType?>()
    val pudoSelectedEvent = SingleEventLiveData<Pair<ParcelClientType?, PudoUI?>?>()
    val pudoFilterEvent = SingleEventLiveData<ParcelClientType?>()
    val pudoSearchEvent = SingleEventLiveData<Any?>()
    val cameraResetEvent = SingleEventLiveData<Boolean?>()
    val cameraMoveEvent = SingleEventLiveData<Any?>()
    val pudoTabTransitionEvent = SingleEventLiveData<PudoTabTransitionModel?>()
    val pudoIconEvent = SingleEventLiveData<PudoListModel?>()
    val pudoClickEvent = SingleEventLiveData<PudoUI?>()

    /**
     * True only when the entity holds a filter for the current side: with RECEIVER and a null
     * receiverPudoFilter it is false even if senderPudoFilter is set, and a null side always gives
     * false.
     */
    val filtersBadgeVisibilityLd = FlowTransform(
        combine(FlowTransform(parcelCreationEvents, 1),
            FlowTransform(clientTypeState, 1)) { parcelEntity,
                                                 clientType ->
            val filters = when (clientType) {
                ParcelClientType.SENDER -> parcelEntity.senderPudoFilter
                ParcelClientType.RECEIVER -> parcelEntity.receiverPudoFilter
                else -> null
            }
            filters != null
        }, 5
    ).asLiveData()

    /**
     * loadPudoList and updatePudoLocation cancel pudoListJob before replacing it, and selectPudo
     * cancels it too, so a newer list or location request supersedes a running one.
     */
    var parcelCreationJob: Job? = null
    var parcelDataJob: Job? = null
    var searchQueryJob: Job? = null
    var pudoListJob: Job? = null
    var actionUpJob: Job? = null

    /**
     * Each entity received starts loadPudoList, which ignores it while the side is still unknown;
     * onPudoClicked cancels this job, after which new entities no longer trigger a reload.
     */
    init {
        parcelCreationJob?.cancel()
        parcelCreationJob = createScope().launch {
            parcelCreationEvents.collect { entity -> loadPudoList(entity) }
        }

        searchQueryJob?.cancel()
        searchQueryJob = createScope().launch { ObserveSearchQueryLambda(this@ChoosePudoViewModel)(this) }
    }

    // The names ChoosePudoFragment's callbacks use (SwitchLambda 21, ChoosePudoFragmentCallback,
    // MapReadyAction 2) for the state above.
    val isMapMode get() = isMapModeState
    val clientType get() = clientTypeState
    val parcelCreation get() = parcelCreationEvents
    val locationHelper get() = meestLocationProvider
    val locationAccess get() = meestLocationProvider

    // The names ChoosePudoActionCallback and ChoosePudoUiCallback use: a map gesture marks the
    // selection (zoom message), the reload after the gesture and the moving map, from the camera
    // position it started at.
    val searchQuery get() = searchQueryState
    val openFilterEvent get() = pudoFilterEvent
    val locationProvider get() = meestLocationProvider
    /**
     * Delegating to a property reference sends reads and writes straight to the named field, so
     * reloadList and isPudoSelected are one value.
     */
    var reloadList by this::isPudoSelected
    var reloadMap by this::isFilterApplied
    var keepCameraPosition by this::isMapMoving
    var initialCameraPosition by this::pendingCameraPosition

    /** The location permission is to be asked for (the near-me controls without it). */
    val permissionRequestEvent = SingleEventLiveData<Unit?>()

    /**
     * Only emits the tab-transition model; no list request is made here.
     */
    fun loadPudos(isMapMode: Boolean, hasMarkers: Boolean, resetSearch: Boolean) =
        emitPudoTabTransition(isMapMode, hasMarkers, resetSearch)

    /** Searches the points again with the current query (the search field's search action). */
    fun updateSearch() {
        // Reuses the replayed entity; when getValueBlockedOrNull yields null there is nothing to
        // search and the call does nothing.
        parcelCreationEvents.getValueBlockedOrNull()?.let { loadPudoList(it) }
    }

    /** Whether the location permission was refused for good (the settings dialog is offered then). */
    val permissionsDeniedFlow = MutableStateFlow(false)
    val permissionsDeniedEvent = SingleEventLiveData<Boolean?>()

    /** A failure message given by its resource id (postResult's dialogMessage). */
    fun postResult(status: Boolean, toastMsgResId: Int) = postResult(status, dialogMessage = toastMsgResId)

    /**
     * The use case takes its input from a property, so icons is set before execute; a second call
     * overwrites the list on the same use-case instance.
     */
    fun loadPudoIcons(pudoList: List<PudoUI>) {
        getPudoListWithIconsUseCase.icons = pudoList
        getPudoListWithIconsUseCase.execute(PudoActionCallback(this, 7))
    }

    /**
     * Arguments are copied by position: for example (true, false, true) gives isFilterDisabled =
     * true, isNearMeDisabled = false, isCityDisabled = true.
     */
    fun emitPudoTabTransition(isMapMode: Boolean, hasMarkers: Boolean, resetSearch: Boolean) {
        pudoTabTransitionEvent.value =
            PudoTabTransitionModel(
                isFilterDisabled = isMapMode,
                isNearMeDisabled = hasMarkers,
                isCityDisabled = resetSearch
            )
    }

    /**
     * Clears pendingLocation and reloads with the latest replayed entity; with no entity yet,
     * pendingLocation is left as it was.
     */
    fun restoreParcelCreation() {
        parcelCreationEvents.getValueBlockedOrNull()?.let { entity ->
            pendingLocation = null
            loadPudoList(entity)
        }
    }

    fun loadPudoList(entity: ParcelCreationEntity) {
        // The list is loaded for a side; before the side is known there is nothing to load.
        val currentClientType = clientTypeState.value ?: return
        // Loading is shown and the flags are reset before the previous request is cancelled; the
        // new GetPudoListLambda gets the side read at this moment.
        showLoading()
        isPudoSelected = false
        isMapMoving = false
        pudoListJob?.cancel()
        pudoListJob = createScope().launch { GetPudoListLambda(this@ChoosePudoViewModel, entity, currentClientType)(this) }
    }

    /**
     * Cancels any list request still running, then reports the pair; with no side set the pair is
     * (SENDER, pudo).
     */
    fun selectPudo(pudo: PudoUI) {
        isPudoSelected = false
        isFilterApplied = false
        isMapMoving = false
        pudoListJob?.cancel()
        val clientType = clientTypeState.value ?: ParcelClientType.SENDER
        pudoSelectedEvent.value = clientType to pudo
    }

    /**
     * Each call cancels the previous job before launching a new one that sets cameraMoveEvent to
     * Unit.
     */
    fun processActionUp() {
        actionUpJob?.cancel()
        actionUpJob = createScope().launch {
            cameraMoveEvent.value = Unit
        }
    }

    /**
     * In map mode the click is only forwarded to the activity. In list mode the pudo is saved:
     * parcelCreationJob is cancelled first, so entities arriving afterwards no longer start
     * loadPudoList. The side, which may be null, and the pudo are set on the use case before
     * execute.
     */
    fun onPudoClicked(pudo: PudoUI) {
        if (isMapModeState.value == true) {
            pudoClickEvent.value = pudo
        } else {
            parcelCreationJob?.cancel()
            showLoading()

            val currentClientType = clientTypeState.value

            saveParcelPudoUseCase.clientType = currentClientType
            saveParcelPudoUseCase.pudo = pudo
            saveParcelPudoUseCase.execute(PudoActionCallback(this, 6))
        }
    }

    public override fun onCleared() {
        parcelCreationJob?.cancel()
        parcelDataJob?.cancel()
        searchQueryJob?.cancel()
    }

    /**
     * With animate the loading state is shown; without it cameraResetEvent is set to true. The
     * position is stored before the previous request is cancelled and UpdatePudoLambda starts.
     */
    fun updatePudoLocation(position: CameraPosition?, animate: Boolean) {
        if (animate) {
            showLoading()
        } else {
            cameraResetEvent.value = true
        }
        pendingCameraPosition = position
        pudoListJob?.cancel()
        pudoListJob = createScope().launch { UpdatePudoLambda(this@ChoosePudoViewModel, position)(this) }
    }

    // Falls back to the given location when there is no position or its target lies on a zero coordinate
    fun setCameraPosition(position: CameraPosition?, meestLocationModel: MeestLocationModel) {
        // Worked cases: a target of (0.0, 30.5) or (50.4, 0.0) is replaced by the given location
        // at zoom 10, tilt 0, bearing 0, as is a null position; (50.4, 30.5) is kept unchanged.
        cameraPosition = if (position != null &&
                (position.target.latitude == 0.0 || position.target.longitude == 0.0)
        ) {
            CameraPosition(
                LatLng(
                    meestLocationModel.latitude,
                    meestLocationModel.longitude
                ), 10.0f, 0f, 0f
            )
        } else {
            position
                ?: CameraPosition(
                    LatLng(
                        meestLocationModel.latitude,
                        meestLocationModel.longitude
                    ), 10.0f, 0f, 0f
                )
        }
    }

}
