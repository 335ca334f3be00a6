/*
 * Combines the location map screen's activity-result, camera-idle and cluster-click listeners in
 * one class. The index chooses which result onResult handles, and the camera and cluster methods
 * ignore it. Indices 0 and 2 take a permission map and pass it through permissionChecker first,
 * while indices 1, 3 and any higher index take an ActivityResult. Location answers go to the view
 * model through LocationViewModelHandler instances with indices 1, 9 and 14. onCameraIdle records
 * the camera position and, while a location request is pending, passes null to pudoListLiveData
 * once the map leaves the range of lastCameraPosition.
 */
package location.callbacks

import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import activityresult.ActivityResultListener
import android.app.Activity
import androidx.activity.result.ActivityResult
import utils.DimenUtils
import base.showMessage
import camera.CameraIdleListener
import camera.CameraUpdates
import clustering.ClusterClickListener
import clustering.ClusterItem
import clustering.ClusterItemClickListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import locationservice.LocationResultCallback
import permissions.isAllGranted
import permissions.isDenied
import permissions.isPermanentlyDenied

class LocationFragmentCallbacks
    (val fragment: LocationFragment, val index: Int) : ActivityResultListener,
	CameraIdleListener, ClusterClickListener, ClusterItemClickListener {


    override fun onResult(p1: Any?) {
        with(fragment){
            when(index){
               0->{
                    val permissions = permissionChecker.value.processResult(requireActivity(), p1 as Map<String, Boolean>)
                    // An empty processed map skips the branch, so nothing changes on the view
                    // model.
                    if (permissions.isNotEmpty()) {
                       val viewModel = getViewModel()
                        if (isAllGranted(permissions)) {
                            viewModel.startLocationUpdates()
                        } else if (isDenied(permissions)) {
                            viewModel.updateLocation(null, false)
                        } else if (isPermanentlyDenied(permissions)) {
                            viewModel.updateLocation(null, false)
                            // The old locationEnabledState value goes into locationEnabledLiveData
                            // before the state is set to true, so the LiveData holds the value
                            // from before the change.
                            viewModel.locationEnabledLiveData.setValue(viewModel.locationEnabledState.value)
                            viewModel.locationEnabledState.value = true
                        }
                    }
                }
                1->{
                    val it = p1 as ActivityResult
                    if (it.resultCode == Activity.RESULT_OK) {
                        val viewModel = getViewModel()
                        viewModel.startLoading()
                        val onLocationReady = LocationViewModelHandler(viewModel, 1)
                        val locationProvider = viewModel.locationProvider
                        // Without permission the handler is called at once with false, and no
                        // updates are requested.
                        if (!locationProvider.hasLocationPermission()) {
                            onLocationReady.invoke(false)
                        } else {
                            val locationClient = LocationServices.getFusedLocationProviderClient(locationProvider.context)
                            // Updates every 30 s, at most every 5 s
                            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 30000L)
                                .setMinUpdateIntervalMillis(5000L)
                                .build()
                            locationClient.requestLocationUpdates(request, LocationResultCallback(onLocationReady, locationClient), null)
                        }
                    } else {
                        // Any result other than RESULT_OK reports a null location and skips
                        // startLoading.
                        val viewModel = getViewModel()
                        viewModel.updateLocation(null, false)
                    }

                }
                2->{
                    val permissions = permissionChecker.value.processResult(requireActivity(), p1 as Map<String, Boolean>)
                    if (permissions.isNotEmpty()) {
                       val viewModel = getViewModel()
                        if (isAllGranted(permissions)) {
                            val locationClient = viewModel.locationProvider
                            // When location is on, the last known position is fetched through
                            // handler 9; when it is off, the provider is asked to enable it
                            // through handler 14.
                            if (locationClient.isLocationEnabled()) {
                                locationClient.fetchLastLocation( LocationViewModelHandler(viewModel, 9))

                            } else if (!locationClient.isLocationEnabled()) {
                                locationClient.requestEnableLocation(LocationViewModelHandler(viewModel, 14))
                            } else {
                                viewModel.locationEnabledLiveData.setValue(viewModel.locationEnabledState.value)
                            }
                        } else if (isPermanentlyDenied(permissions)) {
                            // Same order as in index 0: the old state is copied into the LiveData
                            // first, then the state is set to true.
                            viewModel.locationEnabledLiveData.setValue(viewModel.locationEnabledState.value)
                            viewModel.locationEnabledState.value = true
                        }
                    }
                }
                3->{
                    val it = p1 as ActivityResult
                    // Only RESULT_OK triggers a fetch; any other result does nothing.
                    if (it.resultCode == Activity.RESULT_OK) {
                        val viewModel = getViewModel()
                        val locationClient = viewModel.locationProvider
                        locationClient.fetchLastLocation( LocationViewModelHandler(viewModel, 9))
                    }
                }
                else ->{
                    val it = p1 as ActivityResult
                    // A cancelled result only clears isAwaitingLocationSettings; any other code,
                    // RESULT_OK included, reports a null location.
                    if (it.resultCode == Activity.RESULT_CANCELED) {
                       getViewModel().isAwaitingLocationSettings = false
                    } else {
                        getViewModel().updateLocation(null, false)
                    }
                }
            }
        }
    }


    override fun onCameraIdle() {
       val viewmodel = fragment.getViewModel()
        val currentPosition = fragment.mapHelper?.getCameraPosition()
        if (currentPosition != null) {
            // Null on the first idle, so any zoom then counts as a change.
            val previousZoom = viewmodel.currentCameraPosition?.zoom
            val currentZoom = currentPosition.zoom
            if (currentZoom != previousZoom && viewmodel.isCameraMoving) {
                // The message appears only when the settled zoom is exactly 9f after a move
                // flagged by isCameraMoving. The flag is then reset, so the message shows once per
                // flagged move.
                if (currentZoom == 9f) {
                    viewmodel.showMessage(messageRes = 2131886119)
                    viewmodel.isCameraMoving = false
                }
            }
            // Stored after the zoom check so that the comparison above uses the previous position.
            viewmodel.currentCameraPosition = currentPosition
            if (viewmodel.locationRequestPending) {
                val lastPosition = viewmodel.lastCameraPosition
                val currentLat = currentPosition.target.latitude
                val currentLng = currentPosition.target.longitude
                // The range test uses the camera target's latitude and longitude against
                // lastCameraPosition as stored.
                if (viewmodel.distanceCalculator.isOutOfRange(lastPosition, currentLat, currentLng)) {
                    viewmodel.pudoListLiveData.j(null)
                }

            }
        }
    }

    override fun onClusterClick(item: ClusterItem) {
        // Centres on the cluster at zoom 15; nothing happens if mapHelper is null.
        fragment.mapHelper?.moveCamera(CameraUpdates.zoomTo(item.position, 15f))

    }

    override fun onClusterItemClick(item: PudoUI) {
        fragment.startActivity(LocationDetailsActivity.createIntent(fragment.requireContext(),item))
    }


}
