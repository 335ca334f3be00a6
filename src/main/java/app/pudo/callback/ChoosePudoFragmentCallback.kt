/*
 * Routes the chooser screen's activity results, map camera moves, marker taps and point selections
 * to its view model, and the constructor's kind decides which result branch runs. For kinds 0 and
 * 1 the result is a permission map filtered through the fragment's permission checker; for other
 * kinds it is an ActivityResult. Each branch reads the view model, its location helper and the
 * latest parcel creation state, then starts a location request or a settings request, or sets one
 * of the view model's events.
 */
package app.pudo.callback

import actions.PudoActionCallback
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.elmelix.meestcore.common.extensions.FlowExtensions
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import app.createparcel.handlers.PlaceResultHandler
import mapevents.Marker
import mapevents.OnCameraMoveListener
import mapevents.OnMarkerClickListener
import permissions.PermissionResults
import selection.PudoSelectionListener

/**
 * Serves the callbacks of [ChoosePudoFragment]; [kind] picks which activity result this instance handles.
 */
class ChoosePudoFragmentCallback(private val fragment: ChoosePudoFragment, private val kind: Int) : ActivityResultCallback<Any?>, OnCameraMoveListener, OnMarkerClickListener, PudoSelectionListener {

    /**
     * The cast of result depends on kind, so an instance built with a kind that does not match its
     * launcher fails with a ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val map = result as Map<String, Boolean>
                // Only the filtered map is used, and an empty map means nothing further happens.
                val permissions: MutableMap<String, Boolean> = fragment.permissionChecker.value.checkPermissions(fragment.requireActivity(), map)
                if (permissions.isNotEmpty()) {
                    val viewModel = fragment.viewModel
                    if (PermissionResults.isGranted(permissions)) {
                        val locationHelper = viewModel.locationHelper
                        if (locationHelper.isLocationAvailable()) {
                            // Without a current parcel creation entity, no location is requested.
                            val entity = FlowExtensions.latestValue(viewModel.parcelCreation) as ParcelCreationEntity?
                            if (entity != null) {
                                locationHelper.requestLocation(PlaceResultHandler(viewModel, null, entity, 1))
                            }
                        } else if (!locationHelper.isLocationEnabled()) {
                            // When location is unavailable and disabled, this asks for settings.
                            // When it is unavailable but enabled, control falls through to
                            // re-emitting the denied event.
                            locationHelper.requestLocationSettings(PudoActionCallback(viewModel, 12))
                        } else {
                            viewModel.permissionsDeniedEvent.value = viewModel.permissionsDeniedFlow.value
                        }
                    } else if (PermissionResults.isDenied(permissions)) {
                        // A plain denial only restores the parcel creation state and emits no
                        // event.
                        viewModel.restoreParcelCreation()
                    } else if (PermissionResults.isPermanentlyDenied(permissions)) {
                        viewModel.restoreParcelCreation()
                        // The event gets the flag's previous value before the flag is set, so the
                        // first permanent denial emits false and later ones emit true.
                        viewModel.permissionsDeniedEvent.value = viewModel.permissionsDeniedFlow.value
                        viewModel.permissionsDeniedFlow.value = true
                    }
                }
            }
            1 -> {
                val map = result as Map<String, Boolean>
                val permissions: MutableMap<String, Boolean> = fragment.permissionChecker.value.checkPermissions(fragment.requireActivity(), map)
                if (permissions.isNotEmpty()) {
                    val viewModel = fragment.viewModel
                    if (PermissionResults.isGranted(permissions)) {
                        val locationHelper = viewModel.locationHelper
                        // Unlike kind 0, this checks only that location is enabled and needs no
                        // parcel creation entity.
                        if (locationHelper.isLocationEnabled()) {
                            locationHelper.requestLocation(PudoActionCallback(viewModel, 10))
                        } else if (!locationHelper.isLocationEnabled()) {
                            locationHelper.requestLocationSettings(PudoActionCallback(viewModel, 0))
                        } else {
                            viewModel.permissionsDeniedEvent.value = viewModel.permissionsDeniedFlow.value
                        }
                    } else if (PermissionResults.isPermanentlyDenied(permissions)) {
                        viewModel.permissionsDeniedEvent.value = viewModel.permissionsDeniedFlow.value
                        viewModel.permissionsDeniedFlow.value = true
                    }
                }
            }
            // On OK, a location is requested with the current camera position, which is null when
            // the map is not ready.
            2 -> {
                val it = result as ActivityResult
                if (it.resultCode == Activity.RESULT_OK) {
                    val viewModel = fragment.viewModel
                    val position = fragment.googleMap?.cameraPosition
                    val entity = FlowExtensions.latestValue(viewModel.parcelCreation) as ParcelCreationEntity?
                    if (entity != null) {
                        viewModel.locationHelper.requestLocation(PlaceResultHandler(viewModel, position, entity, 1))
                    }
                } else {
                    // Any result other than OK restores the parcel creation state.
                    fragment.viewModel.restoreParcelCreation()
                }
            }
            // Only a cancelled result clears the reloading flag, and OK leaves it unchanged.
            3 -> {
                val it = result as ActivityResult
                if (it.resultCode == Activity.RESULT_CANCELED) {
                    fragment.viewModel.isListReloading = false
                }
            }
            else -> {
                // For any other kind, an OK result requests a location with the same callback code
                // as kind 1's granted path, and other result codes are ignored.
                val it = result as ActivityResult
                if (it.resultCode == Activity.RESULT_OK) {
                    val viewModel = fragment.viewModel
                    viewModel.locationHelper.requestLocation(PudoActionCallback(viewModel, 10))
                }
            }
        }
    }

    override fun onCameraMoved() {
        val viewModel = fragment.viewModel
        val position = fragment.googleMap?.cameraPosition
        // Nothing happens until the map has a camera position.
        if (position != null) {
            // This compares against the previously stored position, so it must run before the
            // store below. The first move compares against a null zoom and counts as changed.
            if (position.zoom != viewModel.cameraPosition?.zoom) {
                // Only an exact zoom of 9.0 while a point is selected posts the out-of-zoom
                // message and clears the selection; a zoom of 9.5 or 8.0 does neither.
                if (viewModel.isPudoSelected && position.zoom == 9.0f) {
                    viewModel.postResult(
                        false, toastMsgResId = R.string.select_pudo_message_out_of_zoom
                    )
                    viewModel.isPudoSelected = false
                }
            }
            viewModel.cameraPosition = position
            // While the map is moving, a target that differs from the pending position, as judged
            // by distanceDiffUtil, clears the toast event to null.
            if (viewModel.isMapMoving) {
                val targetLatLng = position.target
                with(viewModel.distanceDiffUtil) {
                    if (isDistanceChanged(
                            viewModel.pendingCameraPosition,
                            lat = targetLatLng.latitude,
                            lng = targetLatLng.longitude
                        )
                    ) {
                        viewModel.showToastEvent.value = null
                    }
                }
            }
        }
    }

    /**
     * Moves the camera to the tapped marker at zoom 15, and does nothing when there is no map.
     */
    override fun onMarkerClick(marker: Marker) {
        val latLng = marker.position
        fragment.googleMap
            ?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng, 15.0f
                )
            )
    }

    /**
     * The selection is handed straight to the view model.
     */
    override fun onPudoSelected(pudoUI: PudoUI) {
        fragment.viewModel.selectPudo(pudoUI)
    }



}
