package com.elmelix.meesthome.presentation.scene.fragment.location

import androidx.lifecycle.asLiveData
import location.callbacks.LocationViewModelHandler
import callbacks.UserResultHandler
import changelocation.LocationRepository
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meesthome.domain.useCase.map.GetPudoListUseCase
import com.elmelix.meesthome.domain.useCase.map.SetChangeLocationUseCase
import coroutine.CoroutineLauncher
import app.map.cluster.DistanceDiffUtil
import mapping.FlowWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.ui.util.SingleEventLiveData
import locationprovider.CurrentLocationChecker
import mapping.MappedFlow
import pudo.GetPudoListWithIconsUseCase
import app.domain9.UserInfoTransitionUseCase
import app.presentation.base.BaseViewModel

class LocationViewModel(
    private val meestLocationProvider: CurrentLocationChecker,
    private val distanceDiffUtil: DistanceDiffUtil,
    private val resourceProvider: ResourceProvider,
    private val getUserUseCase: UserInfoTransitionUseCase,
    private val getPudoListUseCase: GetPudoListUseCase,
    private val getPudoListWithIconsUseCase: GetPudoListWithIconsUseCase,
    observeChangeLocationUseCase: LocationRepository,
    private val setChangeLocationUseCase: SetChangeLocationUseCase,
) : BaseViewModel() {

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails; a burst of
     * queries keeps only the newest unread one.
     */
    val searchQueryEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val locationEnabledState = MutableStateFlow(false)
    val searchQueryState = MutableStateFlow("")
    val selectedLocationState = MutableStateFlow<TextWatcherModel?>(null)
    val changeLocationState = MutableStateFlow<CountryDataTransitionModel?>(null)

    val selectedLocation = FlowWrapper(selectedLocationState, 1).asLiveData()
    val searchQueryResults = MappedFlow(FlowWrapper(searchQueryEvents, 1), this, 9).asLiveData()

    val loadingLiveData = SingleEventLiveData<Boolean>()
    val isSearchingLiveData = SingleEventLiveData<Boolean>()
    val locationEnabledLiveData = SingleEventLiveData<Boolean>()
    val selectedPlaceLiveData = SingleEventLiveData<CameraPosition?>()
    val animateCameraLiveData = SingleEventLiveData<Boolean>()
    val pudoListLiveData = SingleEventLiveData<List<InPostPlacesModel?>?>()
    val pudoIconsLiveData = SingleEventLiveData<InPostPlacesModel?>()
    val errorLiveData = SingleEventLiveData<CustomErrorResponse?>()
    val progressLiveData = SingleEventLiveData<Int?>()
    val pudoTabStateLiveData = SingleEventLiveData<PudoTabTransitionModel?>()
    val pudoRefreshLiveData = SingleEventLiveData<Unit>()
    val cameraMoveLiveData = SingleEventLiveData<Boolean>()
    val locationPermissionLiveData = SingleEventLiveData<Unit>()
    val zoomLiveData = SingleEventLiveData<Unit>()
    val permissionRequestLiveData = SingleEventLiveData<Unit>()
    val toastLiveData = SingleEventLiveData<Unit>()
    val navigationLiveData = SingleEventLiveData<Unit>()

    var currentCameraPosition: CameraPosition? = null
    var lastCameraPosition: CameraPosition? = null

    var isMapLoaded = false
    var pendingJob: Job? = null
    var pendingCameraMove = false
    var isCameraMoving = false
    var searchEnabled = false
    var locationRequestPending = false
    private var searchJob: Job? = null

    /**
     * Search collection starts here, for the whole life of the view model, and is cancelled only
     * in onCleared.
     */
    init {
        observeChangeLocationUseCase(LocationViewModelHandler(this, 13))
        searchJob?.cancel(null)
        searchJob = CoroutineLauncher.launch(createScope()) {
            FlowWrapper(searchQueryState, 1)
                .distinctUntilChanged()
                .collectLatest {
                    // When searchEnabled is false, query changes are still consumed but never move
                    // the camera.
                    if (searchEnabled) {
                        isSearchingLiveData.setValue(true)
                        // Tabs are disabled while a query is pending; onActionUpProcess re-enables
                        // them when no move follows.
                        updateTabState(true, true, true)
                        // Wait for typing to settle; a newer query cancels this one
                        delay(300L)

                        // Reuses the current camera position, so a search does not change the map
                        // target by itself.
                        moveCamera(currentCameraPosition, true)
                    }
                }
        }
    }

    fun updateTabState(isFilterDisabled: Boolean, isNearMeDisabled: Boolean, isCityDisabled: Boolean) {
        pudoTabStateLiveData.setValue(PudoTabTransitionModel(isFilterDisabled, isNearMeDisabled, isCityDisabled))
    }

    /**
     * lastCameraPosition is recorded before the user lookup, so later distance checks compare
     * against this requested position.
     */
    fun moveCamera(position: CameraPosition?, animate: Boolean) {
        lastCameraPosition = position
        // Animated moves signal the camera animation; otherwise the progress indicator is shown
        // instead.
        if (animate) animateCameraLiveData.setValue(true)
        else showProgress()

        getUserUseCase(UserResultHandler(this, position, animate, 1))
    }

    fun requestLocation() {
        // Cleared on every call, whether or not the location request below can be made.
        locationRequestPending = false
        // Both permission and GPS are required; if either is missing, the UI is asked to handle
        // location access.
        if (meestLocationProvider.hasLocationPermission() && meestLocationProvider.isGpsEnabled()) {
            meestLocationProvider.requestCurrentLocation(LocationViewModelHandler(this, 12))
        } else locationPermissionLiveData.setValue(null)
    }

    fun checkLocationPermission() {
        if (meestLocationProvider.hasLocationPermission()) {
            permissionRequestLiveData.setValue(null)

            meestLocationProvider.requestCurrentLocation(LocationViewModelHandler(this, 10))
        } else if (!meestLocationProvider.wasPermissionRequested()) {
            meestLocationProvider.requestPermission(LocationViewModelHandler(this, 2))
        } else {
            locationEnabledLiveData.setValue(locationEnabledState.value)
        }
    }

    /**
     * Waits 1.5 seconds before acting, so the camera has time to settle after the gesture ends.
     */
    suspend fun onActionUpProcess() {
        delay(1500L)

        selectedPlaceLiveData.setValue(null)
        currentCameraPosition?.let { currentCameraPos ->
            // Same target and zoom, with tilt and bearing reset
            CameraPosition(
                LatLng(currentCameraPos.target.latitude, currentCameraPos.target.longitude),
                currentCameraPos.zoom, 0.0f, 0.0f
            ).let { newCameraPos ->
                if (distanceDiffUtil.isDistanceChanged(
                        lastCameraPosition,
                        newCameraPos.target.latitude,
                        newCameraPos.target.longitude
                    ) && pendingCameraMove
                ) {
                    // Cleared before moving so the same pending move is not replayed on the next
                    // gesture.
                    pendingCameraMove = false
                    moveCamera(newCameraPos, true)
                } else updateTabState(false, false, false)
            }
        }
    }

    /**
     * Both jobs are cancelled here because they were launched on a scope created outside
     * viewModelScope.
     */
    override fun onCleared() {
        searchJob?.cancel(null)
        pendingJob?.cancel(null)
    }
}
