/*
 * Routes results of location lookups, use-case builders and errors into a LocationViewModel's
 * LiveData and camera, with the branch picked by caseIndex. Some branches build new instances with
 * other indexes and pass them on as callbacks. Case 8 wires 0 for success and 7 for failure, 11
 * wires 5, 1 hands 3 to getLastLocation, and 13 wires LocationChangeCollector. Each value is cast
 * unchecked, so index and value type must match. Every camera target built from a
 * MeestLocationModel uses zoom 15 with zero tilt and bearing.
 */
package location.callbacks

import com.elmelix.meesthome.presentation.scene.fragment.location.CameraAnimation
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationState
import com.elmelix.meesthome.presentation.scene.fragment.location.PudoTabTransitionModel
import usecase.AnyResultBuilder as ResultBuilder
import errors.handleError
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.UserInfoTransitionModel
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationChangeCollector
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel

class LocationViewModelHandler(
    val viewModel: LocationViewModel,
    val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val updatedPudoUiList = value as List<PudoUI>;
                // The list goes both to pudoListLiveData and into a new LocationState, so
                // state.value.pudoList, which case 6 reads, always holds the latest list.
                viewModel.pudoListLiveData.value = updatedPudoUiList;
                viewModel.state.value = LocationState(updatedPudoUiList)
            }
            
            1 -> {
                val it = value as Boolean;
                // hideLoading runs in both branches, so on success loading ends before the last
                // location arrives at case 3.
                if (it) {
                    viewModel.locationProvider.getLastLocation(LocationViewModelHandler(viewModel, 3));
                } else {
                    // Both error texts come from resourceProvider, so they follow the app's
                    // current locale.
                    viewModel.postFailure(viewModel.resourceProvider.getString(R.string.no_internet_exception_error), viewModel.resourceProvider.getString(R.string.failed_address_error));
                }
                viewModel.hideLoading();
            }
            
            2 -> {
                val intendSender = value as IntentSenderRequest;
                viewModel.intentSenderLiveData.value = intendSender;
            }
            
            3 -> {
                val meestLocationModel = value as MeestLocationModel;
                val cameraPosition = CameraPosition(LatLng(meestLocationModel.latitude, meestLocationModel.longitude), 15f, .0f, .0f);
                // Cases 3 and 10 are the same and pass false to moveCamera; cases 9 and 12 pass
                // true.
                viewModel.moveCamera(cameraPosition, false);
            }
            
            4 -> {
                val exception = value as Exception;
                viewModel.handleError(exception);
            }
            
            5 -> {
                val user = value as UserInfoTransitionModel;
                // A user with country code "GB" gets the UNAVAILABLE tab state and no location
                // work. For anyone else, the permission check runs only if location services are
                // on; otherwise loadingLiveData is set to null instead of calling hideLoading.
                if (user.countryCode == "GB") {
                    viewModel.tabState.value = PudoTabTransitionModel.UNAVAILABLE;
                    viewModel.hideLoading();
                } else {
                    if (viewModel.locationProvider.isLocationEnabled()) {
                        viewModel.checkLocationPermission();
                    } else {
                        viewModel.loadingLiveData.value = null;
                    }
                }
            }
            
            6 -> {
                val exception = value as Exception;
                viewModel.handleError(exception);
                // After the error is reported, an animation with a null target is posted carrying
                // the current pudo list, and the tab state is updated with all three flags false.
                viewModel.animateCameraLiveData.value = CameraAnimation(null, viewModel.state.value.pudoList);
                viewModel.updateTabState(false, false, false);
            }
            
            7 -> {
                val exception = value as Exception;
                viewModel.handleError(exception);
            }
            
            8 -> {
                val it = value as ResultBuilder;
                // Both handlers are registered on the same builder, so its outcome goes either to
                // case 0 (list) or case 7 (error).
                it.onSuccess(LocationViewModelHandler(viewModel, 0));
                it.onFailure(LocationViewModelHandler(viewModel, 7));
            }
            
            9 -> {
                val meestLocationModel = value as MeestLocationModel;
                val cameraPosition = CameraPosition(LatLng(meestLocationModel.latitude, meestLocationModel.longitude), 15f, .0f, .0f);
                viewModel.moveCamera(cameraPosition, true);
                val latLng = LatLng(meestLocationModel.latitude, meestLocationModel.longitude);
                // The camera move is issued before userLocationLiveData is set, so observers of
                // the user position see it after the move is requested.
                viewModel.userLocationLiveData.value = latLng;
            }
            
            10 -> {
                val meestLocationModel = value as MeestLocationModel;
                val cameraPosition = CameraPosition(LatLng(meestLocationModel.latitude, meestLocationModel.longitude), 15f, .0f, .0f);
                viewModel.moveCamera(cameraPosition, false);
            }
            
            11 -> {
                val it = value as ResultBuilder;
                it.onSuccess(LocationViewModelHandler(viewModel, 5));
            }
            
            12 -> {
                val locationModel = value as MeestLocationModel;
                // Clears the pending flag before anything else. cameraMoveLiveData is always set,
                // but moveCamera runs only when distanceDiffUtil reports the point moved away from
                // lastCameraPosition.
                viewModel.isLocationPending = false;
                val latLng = LatLng(locationModel.latitude, locationModel.longitude);
                viewModel.cameraMoveLiveData.value = latLng;
                if (viewModel.distanceDiffUtil.isDistanceChanged(viewModel.lastCameraPosition, locationModel.latitude, locationModel.longitude)) {
                    viewModel.moveCamera(CameraPosition(LatLng(locationModel.latitude, locationModel.longitude), 15f, .0f, .0f), true);
                }
            }
            
            13 -> {
                val it = value as ResultBuilder;
                it.onSuccess(LocationChangeCollector(viewModel));
            }
            
            else -> {
                // Indexes above 13 send the request to settingsIntentSenderLiveData; case 2 sends
                // the same type to intentSenderLiveData instead.
                val intendSender = value as IntentSenderRequest;
                viewModel.settingsIntentSenderLiveData.value = intendSender;
            }
        }
    }
}
