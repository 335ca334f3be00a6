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
import androidx.activity.result.IntentSenderRequest
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meesthome.domain.model.UserInfoTransitionModel
import android.provider.Settings
import androidx.lifecycle.LiveData
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meesthome.R

class LocationViewModel(
    val currentLocationChecker: CurrentLocationChecker,
    val distanceDiffUtil: DistanceDiffUtil,
    val resourceProvider: ResourceProvider,
    val userInfoTransitionUseCase: UserInfoTransitionUseCase,
    private val getPudoListUseCase: GetPudoListUseCase,
    private val getPudoListWithIconsUseCase: GetPudoListWithIconsUseCase,
    locationRepository: LocationRepository,
    private val setChangeLocationUseCase: SetChangeLocationUseCase,
) : BaseViewModel() {

    // the constructor's parameters (named as Koin passes them) under the names this class uses
    private val meestLocationProvider get() = currentLocationChecker
    val getUserUseCase get() = userInfoTransitionUseCase
    private val observeChangeLocationUseCase = locationRepository
    val locationProvider get() = currentLocationChecker

    // the location settings prompts to show (the permission one and the settings one)
    val intentSenderLiveData = SingleEventLiveData<IntentSenderRequest>()
    val settingsIntentSenderLiveData = SingleEventLiveData<IntentSenderRequest>()
    // the user's position once located
    val userLocationLiveData = SingleEventLiveData<LatLng>()

    // the handlers' name for locationRequestPending
    var isLocationPending: Boolean
        get() = locationRequestPending
        set(value) {
            locationRequestPending = value
        }

    fun showProgress() = showLoading()

    /**
     * Loads the points around [position] for the chosen location (the user's country and postcode
     * when none was chosen), then their icons (LocationViewModelHandler case 8 publishes them);
     * a failure goes to case 7. The progress shown for the move ends with the list request.
     */
    fun loadPudoList(user: UserInfoTransitionModel, position: CameraPosition?, animate: Boolean) {
        val chosen = changeLocationState.value
        getPudoListUseCase.apply {
            countryCode = chosen?.selectableDataUi?.contentExtra ?: user.countryCode
            city = chosen?.city.orEmpty()
            postcode = chosen?.zipCode ?: user.postalCode
            latitude = position?.target?.latitude
            longitude = position?.target?.longitude
            searchQuery = searchQueryState.value
        }.execute {
            onSuccess = { data ->
                if (!animate) hideLoading()
                getPudoListWithIconsUseCase.icons = (data as PudoDataUI).pudoList
                getPudoListWithIconsUseCase.execute(LocationViewModelHandler(this@LocationViewModel, 8))
            }
            onError = { e ->
                if (!animate) hideLoading()
                LocationViewModelHandler(this@LocationViewModel, 7).invoke(e)
            }
        }
    }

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
    @Suppress("UNCHECKED_CAST") val searchQueryResults = MappedFlow(FlowWrapper(searchQueryEvents, 1), this, 9).asLiveData() as LiveData<List<Address?>>

    val loadingLiveData = SingleEventLiveData<Boolean>()
    val isSearchingLiveData = SingleEventLiveData<Boolean>()
    val locationEnabledLiveData = SingleEventLiveData<Boolean>()
    val selectedPlaceLiveData = SingleEventLiveData<CameraPosition?>()
    val animateCameraLiveData = SingleEventLiveData<CameraAnimation>()
    val pudoListLiveData = SingleEventLiveData<List<InPostPlacesModel?>?>()
    val pudoIconsLiveData = SingleEventLiveData<InPostPlacesModel?>()
    val errorLiveData = SingleEventLiveData<CustomErrorResponse?>()
    val progressLiveData = SingleEventLiveData<Int?>()
    val pudoTabStateLiveData = SingleEventLiveData<PudoTabTransitionModel?>()
    val pudoRefreshLiveData = SingleEventLiveData<Unit>()
    val cameraMoveLiveData = SingleEventLiveData<LatLng>()
    val locationPermissionLiveData = SingleEventLiveData<Unit>()
    val zoomLiveData = SingleEventLiveData<Unit>()
    val permissionRequestLiveData = SingleEventLiveData<LocationPermissionRequest>()
    val toastLiveData = SingleEventLiveData<String>()
    val navigationLiveData = SingleEventLiveData<InPostPlacesModel>()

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
        pudoTabStateLiveData.setValue(PudoTabTransitionModel(isFilterDisabled, isNearMeDisabled, isCityDisabled).also { it.title = resourceProvider.getString(R.string.meest_pudo_point) })
    }

    /**
     * lastCameraPosition is recorded before the user lookup, so later distance checks compare
     * against this requested position.
     */
    fun moveCamera(position: CameraPosition?, animate: Boolean) {
        lastCameraPosition = position
        // Animated moves signal the camera animation; otherwise the progress indicator is shown
        // instead.
        if (animate) animateCameraLiveData.setValue(CameraAnimation(position?.target, state.value.pudoList))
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
            permissionRequestLiveData.setValue(LocationPermissionRequest(LocationPermission.Intent, Settings.ACTION_LOCATION_SOURCE_SETTINGS))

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

    // ---- the map tab screen's members ----

    // the points shown (LocationViewModelHandler case 0 keeps it current)
    val state = MutableStateFlow(LocationState())
    // UNAVAILABLE where the map tab has no points (LocationViewModelHandler case 5)
    val tabState = MutableStateFlow<PudoTabState?>(null)
    // (the id of the point selected before, or -1; the new selection)
    val pudoSelectionLiveData = SingleEventLiveData<Pair<Int, PudoSelection>>()
    // the addresses the user chose from the search, offered again when a search finds nothing
    val favoriteMarkerOptions = mutableListOf<Address?>()
    val getUserLatLngUseCase get() = GetUserLatLngUseCase(currentLocationChecker)
    var isVatEu = false
    var isAwaitingLocationSettings = false
    val distanceCalculator get() = distanceDiffUtil
    private var selectedPudo: PudoUI? = null

    fun startLoading() = showLoading()

    // Loads the points around the current camera position (or the last requested one).
    fun bootstrap() = moveCamera(currentCameraPosition ?: lastCameraPosition, false)

    // Location permission granted: the user's position is requested (the camera follows).
    fun startLocationUpdates() = requestLocation()

    // Loads the points around [location], or around the current position when there is none.
    fun updateLocation(location: LatLng?, animate: Boolean) =
        moveCamera(location?.let { CameraPosition(it, 15f, 0f, 0f) } ?: currentCameraPosition, animate)

    /**
     * Selects [pudo]: the screen swaps the marker icons (the previous selection's id goes along)
     * and opens the point's page.
     */
    fun onPudoClicked(pudo: PudoUI?) {
        val previousId = selectedPudo.id ?: -1
        selectedPudo = pudo
        pudoSelectionLiveData.setValue(Pair(previousId, PudoSelection(pudo)))
        pudo?.let { navigationLiveData.setValue(it) }
    }

    fun setSelectedAddressList(addresses: List<Address?>?) {
        favoriteMarkerOptions.clear()
        addresses?.let { favoriteMarkerOptions.addAll(it) }
    }

    fun clearChangeLocation() {
        changeLocationState.value = null
    }

    // The icon of a shown point of this kind (none for a selected marker, which has its own).
    fun getBitmap(pudoType: String?, isSelected: Boolean): MarkerBitmap? {
        if (isSelected) return null
        val bitmap = state.value.pudoList.firstOrNull { it?.type == pudoType && it?.iconBitmap != null }?.iconBitmap
        return bitmap?.let { MarkerBitmap(it) }
    }

    // Moves the camera (animated) to [latLng]; null forgets the requested position.
    fun moveCamera(latLng: LatLng?) {
        if (latLng == null) {
            lastCameraPosition = null
            return
        }
        moveCamera(CameraPosition(latLng, 15f, 0f, 0f), true)
    }

    // Looks up the addresses for the search text (searchQueryResults).
    fun searchLocation(query: String) {
        searchQueryEvents.tryEmit(query)
    }

    // A found address was chosen: it is kept for later and the camera goes there.
    fun searchLocation(address: Address?) {
        val chosen = address ?: return
        if (chosen !in favoriteMarkerOptions) favoriteMarkerOptions.add(chosen)
        moveCamera(LatLng(chosen.latitude, chosen.longitude))
    }

    fun getPudoNearLocation(position: CameraPosition) {
        selectedPudo = null
        moveCamera(position, true)
    }

    fun getPudoNearLocation(latLng: LatLng?) {
        val target = latLng ?: return
        moveCamera(CameraPosition(target, currentCameraPosition?.zoom ?: 15f, 0f, 0f), true)
    }

    fun animateCamera(latLng: LatLng) {
        animateCameraLiveData.setValue(CameraAnimation(latLng, state.value.pudoList))
    }

    fun setLatLng(latLng: LatLng) {
        currentCameraPosition = CameraPosition(latLng, currentCameraPosition?.zoom ?: 15f, 0f, 0f)
    }
}
