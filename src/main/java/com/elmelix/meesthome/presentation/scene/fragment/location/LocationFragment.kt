/*
 * Runs a screen of pickup points: a Google map with clustered markers sits above a bottom sheet
 * that holds a search field, a city label and a list. onViewCreated collects the view model's
 * streams and pushes them into the list adapter, the cluster manager held in mapHelper and the map
 * camera, while taps on the map, list and search go back to the view model. Location access runs
 * through launchers registered as properties; coarse and fine permissions come first, then
 * background on Android Q and later, or the location settings screen, and success ends in
 * enableUserLocationOnMap and bootstrap. MapReadyAction must set locationHelper before gMap is
 * read, and mapHelper is rebuilt each time icons arrive or map settings return.
 */
package com.elmelix.meesthome.presentation.scene.fragment.location

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.PudoListAdapter
import app.presentation.base.BaseActivity
import databinding.FragmentLocationBinding as SelectableFieldBinding
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcore.presentation.customView.map.GoogleMapView
import com.elmelix.meesthome.R
import extensions.collectWhenStarted
import location.LocationHelper
import location.callbacks.LocationFragmentHandler2
import map.MapClusterManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permission.PermissionChecker
import app.pudo.ui.MapReadyAction
import app.pudo.ui.PudoSheetCallback
import ui.setDebouncedClickListener
import utils.DimenUtils
import android.annotation.SuppressLint
import androidx.activity.result.ActivityResultLauncher
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

class LocationFragment : Fragment(), KoinComponent {

    /**
     * Resolved through Koin, so the fragment and the callback classes that reach it through
     * getViewModel share one instance.
     */
    val viewModel: LocationViewModel by viewModel()
    private val service: PermissionChecker by inject()
    /**
     * Replaced, not reused, each time setGlidePudoMarkers or mapSettingsLauncher builds a new
     * cluster manager; every call on it is null-safe, so map events before then do nothing.
     */
    var mapHelper: MapClusterManager? = null
    var locationHelper: LocationHelper? = null
    /**
     * Created lazily on first use, so the click lambda can read viewBinding, which exists only
     * after onCreateView.
     */
    val adapter by lazy {
        PudoListAdapter { pudo ->
            viewModel.onPudoClicked(pudo)
            // The index comes from the view model's state, not the adapter's list, and is -1 when
            // the pudo is absent, in which case no scroll happens.
            val position = viewModel.state.value.pudoList.indexOf(pudo)
            if (position != -1) {
                // The camera animation is stopped before the list moves so the two do not fight.
                viewBinding.mapView.handleScroll()
                // The offset is the row's height plus DimenUtils.dp(24); for example a 300-pixel
                // row with dp(24) returning 72 gives 372. It falls back to 0 when the row is not
                // laid out and findViewByPosition returns null.
                getRecyclerLayoutManager()?.scrollToPositionWithOffset(
                    position,
                    (getRecyclerLayoutManager()
                        ?.findViewByPosition(position)
                        ?.height
                        ?.plus(DimenUtils.dp(24))
                    ) ?: 0
                )
            }
            // Re-clustering redraws the markers so the newly selected pudo's icon is shown.
            mapHelper?.reCluster()
        }
    }
    /**
     * The launcher is registered as a property initializer, so registration happens while the
     * fragment is being created, as the Activity Result API requires. Both coarse and fine must be
     * granted; a key missing from the result map is not true, so it counts as refused, and a
     * refusal does nothing.
     */
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result[Manifest.permission.ACCESS_COARSE_LOCATION] == true &&
                    result[Manifest.permission.ACCESS_FINE_LOCATION] == true

            if (granted) {
                val sdkVersion = Build.VERSION.SDK_INT
                // Background location is a separate permission only from Android Q; below Q a
                // grant here is enough to continue.
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    // Background access is requested only when it is not held yet; when it is
                    // held, the flow finishes here.
                    if (service.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        enableUserLocationOnMap()
                        viewModel.bootstrap()
                    } else {
                        backgroundPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                    }
                } else {
                    enableUserLocationOnMap()
                    viewModel.bootstrap()
                }
            }
        }

    /**
     * Receives the return from the system location settings opened by noGpsPermission; only when
     * location services are now on does it continue, with the same two calls as a permission
     * grant.
     */
    val gpsSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (service.isLocationEnabled()) {
                enableUserLocationOnMap()
                viewModel.bootstrap()
            }
        }

    /**
     * The declared type is needed because locationPermissionLauncher's initializer, which runs
     * earlier, refers to this property.
     */
    val backgroundPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Background location is not a separate permission below Q, so nothing is done there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return@registerForActivityResult
            // The result map is ignored; the permission is checked again directly through service.
            if (service.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                enableUserLocationOnMap()
                viewModel.bootstrap()
            } else {
                // On a refusal bootstrap still runs so the screen loads without background access.
                viewModel.bootstrap()
            }
        }

    /**
     * Assigned in onViewCreated, so the map touch handlers and the collectors that set its state
     * must not run before that.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * When map settings return, a new cluster manager is built on the current map, filled with the
     * current pudo list, and the user's position is shown if location is enabled and granted.
     */
    val mapSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        mapHelper = MapClusterManager(
            viewBinding.mapView.gMap,
            requireContext(),
            object : MapClusterRenderer.OnIconCreationCollector {
                override fun onCollected(
                    pudoIcon: MapClusterRenderer.PudoIcon,
                    marker: MarkerOptions,
                    pudoMarker: MapClusterPudoMarker,
                ) {
                    // Selected pudos use the big drawables, bg_box_big for LOCKER or GATEWAY types
                    // and bg_location_big for the rest; unselected ones take the view model's
                    // bitmap for their type.
                    val bitmap = if (pudoIcon.isSelected) {
                        val res = if (pudoIcon.pudoType == PudoType.LOCKER.type || pudoIcon.pudoType == PudoType.GATEWAY.type) {
                            R.drawable.bg_box_big
                        } else {
                            R.drawable.bg_location_big
                        }
                        AppCompatResources.getDrawable(requireContext(), res)?.toBitmap()
                    } else {
                        viewModel.getBitmap(pudoType = pudoIcon.pudoType, isSelected = false)?.bitmap
                    }
                    // When no bitmap is found, the marker keeps its default options and neither
                    // alpha nor icon is set.
                    bitmap?.let {
                        marker.alpha(pudoIcon.alpha)
                        marker.icon(BitmapDescriptorFactory.fromBitmap(it))
                    }
                }
            }
        )
        // A null list is skipped, so the new cluster manager starts empty until pudoListLiveData
        // or cameraMoveLiveData emits.
        viewModel.state.value.pudoList?.let {
            mapHelper?.addItems(LocationUI.toMapClusterItem(it))
        }
        if (service.isLocationEnabled()) {
            viewBinding.mapView.setLocationEnabled()
        }
    }

    val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen point under the "selected_position" extra; without it
            // (the change-location screen, which stores the chosen country and city instead) the
            // label shows the chosen city and the points are loaded for the chosen place.
            val selectedLocation = result.data?.getParcelableExtra<LatLng>("selected_position")
            selectedLocation?.let {
                viewBinding.content.tvCity.text = it.toAddressString(requireContext())
                viewModel.moveCamera(it)
            } ?: viewModel.changeLocationState.value?.let {
                // The city handler runs only for a non-empty city name; the camera call after it
                // runs in either case.
                if (it.city.isNotEmpty()) LocationFragmentHandler2(this, 15).invoke(it.city)
                viewModel.moveCamera(null, false)
            }
        }
    }

    lateinit var viewBinding: SelectableFieldBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = SelectableFieldBinding.inflate(inflater, container, false)
        // MapReadyAction gets the fragment itself, so it can reach the fragment's members once the
        // map is ready.
        viewBinding.mapView.getMapAsync(MapReadyAction(this))
        viewBinding.mapView.onCreate(savedInstanceState)
        return viewBinding.root
    }

    /**
     * The view model's selected address list and change-location state are cleared before the map
     * view is destroyed, so a new view starts without them.
     */
    override fun onDestroyView() {
        viewModel.setSelectedAddressList(null)
        viewModel.clearChangeLocation()
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val locationViewModel = viewModel
        (activity as? BaseActivity<*>)?.observeViewModel(locationViewModel)
        // The view model's searchEnabled flag is turned off each time the view is created.
        viewModel.searchEnabled = false
        // Each permission request from the view model is handled by resumeFlow, with the kind of
        // permission and the intent action taken from the emitted value.
        collectWhenStarted(viewModel.permissionRequestLiveData) {
            resumeFlow(it.permission, it.intentAction)
        }
        collectWhenStarted(viewModel.pudoIconsLiveData) {
            // Each icon set rebuilds the cluster manager and rewires all map listeners through
            // setGlidePudoMarkers.
            viewBinding.mapView.setGlidePudoMarkers(it)
        }
        // The value is a pair of the previously selected index and the new selection; the old
        // marker gets the small icon and the new one the big icon.
        collectWhenStarted(viewModel.pudoSelectionLiveData) {
            // When a place rather than a pudo is selected, the first list item for which
            // distanceAway() is true stands in for the old selection.
            val oldSelected: Int = if (it.second.isPlaceSelected()) indexOfNearestPudo() else it.first
            ContextCompat.getDrawable(requireContext(), if (it.second.pudoItem?.type.isLocker()) R.drawable.bg_box else R.drawable.bg_location)
                ?.let { drawable ->
                    mapHelper?.setMarkerIcon(oldSelected, drawable.toBitmap())
                }
            ContextCompat.getDrawable(requireContext(), if (it.second.pudoItem?.type.isLocker()) R.drawable.bg_box_big else R.drawable.bg_location_big)
                ?.let { drawable ->
                    mapHelper?.setMarkerIcon(it.second.pudoItem?.id, drawable.toBitmap())
                }
            // selectedIndex is null when the pudo's id is not in the adapter's current list.
            val selectedIndex = adapter.currentList.indexOfFirst { pudo -> pudo.id == it.second.pudoItem?.id }
                .takeIf { index -> index != RecyclerView.NO_POSITION }
            // The list is not scrolled while the user is dragging the map, since isCameraChanging
            // is true only during a gesture-started move.
            if (!viewBinding.mapView.isCameraChanging()) {
                // The pudo's list position is used here, falling back to 0 when it is not in the
                // list.
                getRecyclerLayoutManager()?.scrollToPositionWithOffset(selectedIndex ?: 0, 0)
            }
            adapter.setSelectedPudo(it.second.pudoItem?.id)
        }
        collectWhenStarted(viewModel.loadingLiveData) {
            viewBinding.progressIndicator.isVisible = it
        }
        // The same list feeds both the adapter and the cluster manager so list rows and markers
        // stay in step.
        collectWhenStarted(viewModel.pudoListLiveData) {
            adapter.submitList(it)
            mapHelper?.addItems(LocationUI.toMapClusterItem(it))
        }
        collectWhenStarted(viewModel.selectedPlaceLiveData) {
            // The near-me button is shown only while no place is selected.
            viewBinding.content.ivNearMe.isVisible = it == null
            adapter.setSelectedPudo(null)

            // A selected place loads the pudos near it; clearing the place reloads through
            // bootstrap.
            if (it != null) {
                viewModel.getPudoNearLocation(it)
            } else {
                viewModel.bootstrap()
            }
        }
        // The camera moves only when the emitted visibility flag is true.
        collectWhenStarted(viewModel.selectedLocation) { (latLng, isVisible) ->
            if (isVisible) viewModel.moveCamera(latLng)
        }
        collectWhenStarted(viewModel.locationEnabledLiveData) {
            // Only true values act; a false value leaves the map as it is.
            if (it.not()) return@collectWhenStarted
            enableUserLocationOnMap()
        }
        collectWhenStarted(viewModel.searchQueryResults) { addresses ->
            viewBinding.content.searchField.emptyView = true

            // Found addresses get a plain list styled black_dark; no results get a
            // MapMarkerAdapter of favourites styled gunmetal, plus the locate-me action.
            val (adapter, color) = if (addresses.isNotEmpty()) {
                // The resource id is 0 because getView inflates item_address itself and never uses
                // it.
                val adapter = object : ArrayAdapter<Address?>(requireContext(), 0, addresses) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val address = getItem(position)
                        // A recycled row is reused when the list offers one, so inflation happens
                        // only for new rows.
                        val listItem = if (convertView == null) {
                            LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)
                        } else {
                            convertView
                        }
                        val tvAddress = listItem.findViewById<TextView>(R.id.tvAddress)
                        tvAddress.text = address?.toLine()
                        return listItem
                    }
                }
                adapter to R.color.black_dark
            } else {
                val adapter = MapMarkerAdapter { address: Address? ->
                    viewModel.searchLocation(address)
                    viewBinding.content.searchField.dismissList()
                }
                // An empty result shows the favourite markers, and tapping one searches that
                // address and closes the list.
                adapter.updateMarkers(viewModel.favoriteMarkerOptions)
                viewBinding.content.searchField.emptyView = false
                viewBinding.content.searchField.setLocateMeClick {
                    // The user's position is looked up and, when not null, the pudos near it are
                    // loaded; failures and errors are ignored.
                    viewModel.getUserLatLngUseCase.execute(object : ValueCallback<LatLng?> {
                        override fun onResponse(success: LatLng?) {
                            success?.let {
                                viewModel.getPudoNearLocation(it)
                            }
                        }

                        override fun onFailure() = Unit
                        override fun onError(error: ErrorMessage?) = Unit
                    })
                }
                adapter to R.color.gunmetal
            }

            viewBinding.content.searchField.textColor = color
            viewBinding.content.searchField.adapter = adapter
            // The list is shown only when the chosen adapter has rows.
            viewBinding.content.searchField.showList(adapter.isEmpty.not())
        }
        collectWhenStarted(viewModel.animateCameraLiveData) { selected ->
            val zoomLevel = Constants.DEFAULT_MAP_ZOOM
            // adjust receives a quarter of the zoom level; for example a zoom of 16 passes 4.
            val adjustedPosition = selected.latLng.adjust(zoomLevel * 0.25f)
            // The sheet is expanded before the camera animates, and the markers for the selected
            // pudo list are added after the move starts.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            adjustedPosition.animateCameraTo(zoomLevel)
            mapHelper?.addItems(LocationUI.toMapClusterItem(selected.pudoList))
        }

        collectWhenStarted(viewModel.errorLiveData) {
            // Only an error with code 401 and message "failure" acts, by asking MainActivity to
            // log the user out; any other error is ignored here.
            if (it?.errorCode == 401 && it.message == "failure") {
                (requireActivity() as MainActivity).notifyLogout()
            }
        }

        collectWhenStarted(viewModel.progressLiveData) { visible ->
            viewBinding.mapView.disableGestures()
        }
        collectWhenStarted(viewModel.isSearchingLiveData) { searching ->
            viewBinding.content.searchField.isSearching = searching
        }
        collectWhenStarted(viewModel.pudoTabStateLiveData) { stub ->
            showPudoTab(stub)
        }
        // Location services that are off send the user to settings first; otherwise the required
        // location permissions are requested.
        collectWhenStarted(viewModel.locationPermissionLiveData) {
            if (service.isLocationEnabled().not()) noGpsPermission()
            else locationPermissionLauncher.launch(Constants.REQUIRED_LOCATION_PERMISSIONS)
        }
        collectWhenStarted(viewModel.cameraMoveLiveData) {
            // Markers for the pudos returned after a camera move are added to the current cluster
            // manager.
            mapHelper?.addItems(LocationUI.toMapClusterItem(it))
        }
        collectWhenStarted(viewModel.toastLiveData) {
            // When the toast text equals one of these four messages nothing happens; any other
            // text hides the overlay container.
            when (it) {
                getNearbyPudos(requireActivity()),
                getChoosePudoOnMap(requireActivity()),
                noLocalizedPudos(requireActivity()),
                getNoMapBrowser(requireActivity()) -> Unit
                else -> viewBinding.overlayContainer.isVisible = false
            }
        }
        collectWhenStarted(viewModel.zoomLiveData) {
            // A zoom change re-clusters the markers so the groups match the new scale.
            mapHelper?.reCluster()
        }
        collectWhenStarted(viewModel.navigationLiveData) { pudoItem ->
            getString(if (pudoItem.type.isLocker()) R.string.label_locker else R.string.label_point)
                .let { name ->
                    val intent = Intent().apply {
                        // The label, the pudo, its address and a disabled save flag are passed to
                        // MapLauncher.
                        setClass(this@LocationFragment.requireContext(), MapLauncher::class.java)
                        putExtra(Constants.ARG_TITLE_FIELD, name)
                        putExtra(Constants.ARG_ADDRESS_DATA, pudoItem)
                        putExtra(Constants.ARG_ADDRESS_FIELD, pudoItem.address)
                        putExtra(Constants.ARG_SAVE_ENABLED, false)
                    }
                    // The search is closed before the new screen starts, so its list and text are
                    // not left open on return.
                    finishCurrentScene()
                    startActivity(intent)
                }
        }

        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.content.root)
        // The sheet starts expanded; PudoSheetCallback follows its state. The margins set next
        // lift the location button, marker view, progress indicator and map by peekHeight, the
        // button also by dp(12) right and dp(20) bottom, so nothing sits under the collapsed
        // sheet.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.addBottomSheetCallback(PudoSheetCallback(this))

        (viewBinding.ivUserLocation.layoutParams as CoordinatorLayout.LayoutParams)
            .setMargins(0, 0, DimenUtils.dp(12), DimenUtils.dp(20) + bottomSheetBehavior.peekHeight)
        (viewBinding.customMarkerView.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, 0, 0, bottomSheetBehavior.peekHeight)
        (viewBinding.progressIndicator.layoutParams as CoordinatorLayout.LayoutParams)
            .setMargins(0, 0, 0, bottomSheetBehavior.peekHeight)
        (viewBinding.mapView.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, 0, 0, bottomSheetBehavior.peekHeight)

        viewBinding.content.recyclerView.adapter = adapter

        val binding = viewBinding
        // Touching the map hides the sheet; lifting the finger makes its content visible and
        // expands it again.
        binding.mapView.setOnActionDown {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.mapView.setOnActionUp {
            viewBinding.content.root.isVisible = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.ivUserLocation.setDebouncedClickListener {
            // Shows the user's position and asks the view model for the location.
            checkAndRequestPermissionLocation()
        }

        val content = binding.content
        content.ivFilter.setDebouncedClickListener { }

        content.ivNearMe.setDebouncedClickListener {
            // The camera moves to the centre of the map's visible bounds, not to the user's
            // position.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            viewModel.moveCamera(viewBinding.mapView.getCenterBounds().center)
        }

        // Every text change starts a search; empty text moves the camera with no target, and any
        // other text hides the sheet.
        content.searchField.setOnTextChangeListener {
            viewModel.searchLocation(it.toString())
            if (it.isNullOrEmpty()) {
                viewModel.moveCamera(null)
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        // Losing focus closes the suggestion list and clears the typed text.
        content.searchField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewBinding.content.searchField.dismissList()
                viewBinding.content.searchField.clearText()
            }
        }
        content.searchField.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        content.tvCity.setDebouncedClickListener {
            // The sheet hides and PickerActivity opens with its map shown; its result arrives in
            // pickerLauncher.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            pickerLauncher.launch(
                Intent(requireContext(), PickerActivity::class.java).apply {
                    putExtra(Constants.ARG_MAP_SHOW_ENABLED, true)
                }
            )
        }
        // Keeps the list scrolled to the top when new items arrive.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only insertions scroll the list; changes or removals leave the position as it is.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.content.recyclerView.scrollToPosition(0)
            }
        })
        with(viewModel) {
            // The user's country sets the view model's isVatEu flag; a failure sets it to false
            // and an error leaves it unchanged.
            getUserUseCase.execute(
                object : ValueCallback<UserInfo?> {
                    override fun onResponse(success: UserInfo?) {
                        isVatEu = success?.address?.countryCode.isVatEu()
                    }

                    override fun onFailure() {
                        isVatEu = false
                    }

                    override fun onError(error: ErrorMessage?) = Unit
                }
            )
        }
    }

    private fun noGpsPermission() {
        // The settings screen is wrapped in an immutable PendingIntent because gpsSettingsLauncher
        // takes an IntentSenderRequest; request code 0 is the only one used.
        val settingsIntent = PendingIntent.getActivity(
            requireContext(),
            0,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            PendingIntent.FLAG_IMMUTABLE
        )
        gpsSettingsLauncher.launch(IntentSenderRequest.Builder(settingsIntent).build())
    }

    private fun showPudoTab(stub: PudoTabState?) {
        // A null state shows an empty bold title.
        viewBinding.content.tvTitle.update {
            setBoldText(stub?.title.orEmpty())
        }
    }

    private fun resumeFlow(
        permission: LocationPermission,
        intentAction: String,
    ) {
        when (permission) {
            LocationPermission.Foreground -> {
                // getString returns both required location permissions for the coarse one, so the
                // check covers the whole group.
                val someLocation = service
                    .getString(Manifest.permission.ACCESS_COARSE_LOCATION).nonNull()
                    .all {
                        service.isDenied(it)
                    }
                // When every permission in the group is denied, or location is on, the permissions
                // are requested; only when one is granted and location is off does the settings
                // screen open.
                if (someLocation) {
                    locationPermissionLauncher.launch(Constants.REQUIRED_LOCATION_PERMISSIONS)
                } else if (service.isLocationEnabled().not()) {
                    noGpsPermission()
                } else {
                    locationPermissionLauncher.launch(Constants.REQUIRED_LOCATION_PERMISSIONS)
                }
            }
            LocationPermission.Background -> {
                // Below Q there is no separate background permission, so nothing happens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                    return
                // When background access is held, the user's position is shown only if location is
                // also enabled and granted.
                if (service.isDenied(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    locationPermissionLauncher.launch(
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    )
                } else {
                    val granted = service.isLocationEnabledAndGranted()
                    if (granted) enableUserLocationOnMap()
                }
            }
            LocationPermission.Intent -> {
                // The intent case never prompts; it shows the position only when location is
                // already on and granted.
                val granted = service.isLocationEnabledAndGranted()
                if (granted) enableUserLocationOnMap()
            }
        }
    }

    private fun checkAndRequestPermissionLocation() {
        enableUserLocationOnMap()
    }

    /**
     * Returns -1 when no item's distanceAway() is true.
     */
    private fun indexOfNearestPudo(): Int = adapter.currentList.indexOfFirst { it.distanceAway() }

    /**
     * Null when the list has no LinearLayoutManager, which turns every scroll call into a no-op.
     */
    private fun getRecyclerLayoutManager(): LinearLayoutManager? = viewBinding.content.recyclerView.layoutManager as? LinearLayoutManager

    override fun onLowMemory() {
        super.onLowMemory()
        viewBinding.mapView.onLowMemory()
    }

    override fun onPause() {
        // The map view is paused before the fragment and resumed after it, so it is active only
        // while the fragment is.
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewBinding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.mapView.onStop()
    }

    /**
     * Rebuilds the cluster manager with icons sized from binding, fills it with the current pudos,
     * attaches every cluster and camera listener to the new manager, then reports the camera
     * target to the view model.
     */
    private fun GoogleMapView.setGlidePudoMarkers(binding: LocationPudoIconMarkerBinding) {
        mapHelper = MapClusterManager(
            gMap,
            requireContext(),
            object : MapClusterRenderer.OnIconCreationCollector {
                override fun onCollected(
                    pudoIcon: MapClusterRenderer.PudoIcon,
                    marker: MarkerOptions,
                    pudoMarker: MapClusterPudoMarker,
                ) {
                    // Markers whose id starts with Constants.HOME_TITLE get the home icon; all
                    // others ask the marker for theirs.
                    val iconId = if (pudoMarker.id.startsWith(Constants.HOME_TITLE)) {
                        LocationMarkerHome
                    } else {
                        pudoMarker.resolveHomePudoIconMarker()
                    }
                    marker.icon(BitmapDescriptorFactory.fromBitmap(gMap.context.resizeDrawable(iconId, binding).toBitmap()))
                }
            }
        )
        viewModel.state.value.pudoList?.let {
            mapHelper?.addItems(LocationUI.toMapClusterItem(it))
        }
        gMap.enableReverseGeoCoding { latLng: LatLng? ->
            if (viewModel.tabState.value == PudoTabState.UNAVAILABLE) return@enableReverseGeoCoding
            viewModel.getPudoNearLocation(latLng)
        }
        gMap.setOnClusterClickListener { cluster ->
            viewModel.animateCamera(cluster.position)
            // Returning true marks the click as handled, so the map does not apply its own marker
            // click behaviour.
            true
        }
        gMap.setOnClusterItemClickListener { marker ->
            val pudoId = marker.extra?.toIntOrNull()
            adapter.currentList.indexOfFirst { it.id == pudoId }
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let {
                    adapter.setSelectedPudo(it)
                    viewModel.onPudoClicked(adapter.currentList[it])
                }
            return@setOnClusterItemClickListener true
        }
        gMap.setOnClusterItemInfoWindowClickListener { marker ->
            val index = adapter.currentList.indexOfFirst { it.id == marker.extra?.toInt() }
            adapter.setSelectedPudo(index.takeIf { it != RecyclerView.NO_POSITION })
            // The sheet expands so the list is on screen before it scrolls; the offset is worked
            // out as in the adapter's click handler.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            val yOffset = getRecyclerLayoutManager()
                ?.findViewByPosition(index)
                ?.height
                ?.plus(DimenUtils.dp(24))
            getRecyclerLayoutManager()?.scrollToPositionWithOffset(index, yOffset ?: 0)
        }
        // The view model gets the camera's current target as soon as the listeners are in place.
        viewModel.setLatLng(gMap.cameraPosition.target)
    }

    // ---- members the screen's code and its callback classes use ----

    @JvmName("viewModelOf")
    fun getViewModel() = viewModel

    /**
     * A lazy handle separate from service, so callers elsewhere can obtain the checker without
     * starting it here.
     */
    val permissionChecker: Lazy<PermissionChecker> = inject()

    /**
     * The check goes through ContextCompat against the fragment's context; the receiver is not
     * used.
     */
    private fun PermissionChecker.isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    private fun PermissionChecker.isDenied(permission: String): Boolean = !isGranted(permission)

    /**
     * Whether location services are on is read from the view model's location provider.
     */
    private fun PermissionChecker.isLocationEnabled(): Boolean = viewModel.locationProvider.isLocationEnabled()

    /**
     * True only when location services are on and the provider reports the permission.
     */
    private fun PermissionChecker.isLocationEnabledAndGranted(): Boolean =
        isLocationEnabled() && viewModel.locationProvider.hasLocationPermission()

    // The permissions asked together with [permission] (the location pair for a location one).
    private fun PermissionChecker.getString(permission: String): List<String?> =
        if (permission in Constants.REQUIRED_LOCATION_PERMISSIONS) Constants.REQUIRED_LOCATION_PERMISSIONS.toList() else listOf(permission)

    private fun List<String?>.nonNull(): List<String> = filterNotNull()

    // Shows the user's position on the map when allowed, and asks the view model for it (which
    // asks for the permission or the location setting when they are missing).
    private fun enableUserLocationOnMap() {
        viewBinding.mapView.setLocationEnabled()
        viewModel.requestLocation()
    }

    // Closes the search (its list and its text) before another screen opens over the tab.
    private fun finishCurrentScene() {
        viewBinding.content.searchField.dismissList()
        viewBinding.content.searchField.clearText()
    }

    // the map once ready (MapReadyAction sets it)
    private val GoogleMapView.gMap: GoogleMap get() = checkNotNull(locationHelper)

    /**
     * Uses the fragment's context, so reading it after the fragment is detached throws
     * IllegalStateException.
     */
    private val GoogleMap.context: Context get() = requireContext()

    // Stops a running camera animation, so the list can scroll without the map moving on.
    private fun GoogleMapView.handleScroll() {
        locationHelper?.stopAnimation()
    }

    /**
     * The missing-permission lint is silenced because isLocationEnabledAndGranted is checked just
     * before the layer is turned on.
     */
    @SuppressLint("MissingPermission")
    private fun GoogleMapView.setLocationEnabled() {
        // When location is off or not granted, the my-location layer is left as it was.
        if (service.isLocationEnabledAndGranted()) locationHelper?.isMyLocationEnabled = true
    }

    /**
     * The flag lives in the view model and is written only by the camera listeners in
     * enableReverseGeoCoding.
     */
    private fun GoogleMapView.isCameraChanging(): Boolean = viewModel.isCameraMoving

    /**
     * The bounds come from the visible region, so the centre changes with both pan and zoom.
     */
    private fun GoogleMapView.getCenterBounds(): LatLngBounds = gMap.projection.visibleRegion.latLngBounds

    private fun GoogleMapView.setOnActionDown(action: () -> Unit) {
        // The lambda is cast to Function0 to fit the view's handler type; the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        onActionDown = action as kotlin.jvm.functions.Function0<Unit>
    }

    private fun GoogleMapView.setOnActionUp(action: () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        onActionUp = action as kotlin.jvm.functions.Function0<Unit>
    }

    private fun GoogleMapView.disableGestures() {
        // Turns off every map gesture; nothing here turns them back on.
        locationHelper?.uiSettings?.setAllGesturesEnabled(false)
    }

    // When the camera stops, the markers are re-clustered, and [onTarget] gets the new centre when
    // it is far enough from the position the points were last requested for (the first time too).
    private fun GoogleMap.enableReverseGeoCoding(onTarget: (LatLng?) -> Unit) {
        // Only moves started by a gesture set the flag; animations started in code leave it false,
        // so the list still follows them.
        setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) viewModel.isCameraMoving = true
        }
        setOnCameraIdleListener {
            // The cluster manager re-clusters first so markers match the settled camera before new
            // pudos are asked for.
            mapHelper?.onCameraIdle()
            viewModel.isCameraMoving = false
            val target = cameraPosition.target
            // New pudos are requested only when the distance calculator reports that the target is
            // far enough from lastCameraPosition.
            if (viewModel.distanceCalculator.isDistanceChanged(viewModel.lastCameraPosition, target.latitude, target.longitude)) {
                onTarget(target)
            }
        }
    }

    private fun GoogleMap.setOnClusterClickListener(listener: (Cluster<MapClusterPudoMarker>) -> Boolean) {
        mapHelper?.setOnClusterClickListener(ClusterManager.OnClusterClickListener { listener(it) })
        // The cluster manager itself is set as the map's marker click listener; calling this more
        // than once just sets it again.
        setOnMarkerClickListener(mapHelper)
    }

    private fun GoogleMap.setOnClusterItemClickListener(listener: (MapClusterPudoMarker) -> Boolean) {
        mapHelper?.setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener { listener(it) })
        setOnMarkerClickListener(mapHelper)
    }

    private fun GoogleMap.setOnClusterItemInfoWindowClickListener(listener: (MapClusterPudoMarker) -> Unit) {
        mapHelper?.setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener { listener(it) })
        // Info window clicks go to the cluster manager so it can pass them to the item listener.
        setOnInfoWindowClickListener(mapHelper)
    }

    private fun LatLng?.animateCameraTo(zoom: Float) {
        // A null position returns at once, so the camera does not move.
        val target = this ?: return
        locationHelper?.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
    }
}
