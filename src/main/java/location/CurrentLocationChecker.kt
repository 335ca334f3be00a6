/*
 * Wraps the system LocationManager, the runtime permission checks, and the fused location and
 * settings clients of Google Play services behind callback functions. The boolean checks answer
 * synchronously. getCurrentLocation, getLastLocation, enableLocation and requestPermission start
 * asynchronous tasks and call back only on success; requestPermission calls back only when the
 * settings failure can be resolved by the user. The single piece of state, permissionRequested, is
 * set by requestPermission and read by wasPermissionRequested, and it lasts as long as this
 * instance.
 */
package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import android.annotation.SuppressLint
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import usecase.ResultBuilder

/**
 * Tells the pick-up point chooser whether the device location can be used: the location service
 * is on, and the app holds a location permission.
 */
class CurrentLocationChecker(val context: Context) {

    fun isLocationEnabled(): Boolean {
        // A missing system service is reported as location off instead of throwing.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /**
     * Either permission is enough, so coarse-only access counts as granted and callers cannot
     * assume fine accuracy.
     */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // The chooser's names for the two checks above.
    fun isPermissionGranted(): Boolean = hasLocationPermission()

    fun isGpsEnabled(): Boolean = isLocationEnabled()

    /**
     * Hands the device's current location to [callback] as a MeestLocationModel (MultiActionCallback
     * 16 then centres the map on it and loads the points); nothing is handed on when there is none.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(callback: (Any?) -> Any?) {
        // Uses balanced power accuracy and no cancellation token. If the task fails or the
        // location is null, the callback is not called, so the caller gets no answer in those
        // cases.
        LocationServices.getFusedLocationProviderClient(context)
            .getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
            .addOnSuccessListener { location ->
                if (location != null) callback(MeestLocationModel(location.latitude, location.longitude))
            }
    }

    /**
     * Checks that the location settings allow a location request: the builder's onSuccess runs
     * when they do, its onError (with the settings exception) when they don't.
     */
    fun enableLocation(block: (ResultBuilder<Any?>) -> Unit) {
        // The caller's block sets onSuccess and onError on a fresh builder before the check
        // starts, so both handlers are in place when the task completes.
        val builder = ResultBuilder<Any?>().apply(block)
        // Describes balanced-power updates every 10_000 ms (10 s). The settings client only checks
        // that the device settings would allow them; no updates are started.
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10_000L).build())
            .build()
        // Either handler may be left null, and the outcome for that handler is then dropped.
        LocationServices.getSettingsClient(context).checkLocationSettings(request)
            .addOnSuccessListener { builder.onSuccess?.invoke(it) }
            .addOnFailureListener { builder.onError?.invoke(it) }
    }

    // Whether the map tab has already asked to turn location on (asked once per app run).
    private var permissionRequested = false

    fun wasPermissionRequested(): Boolean = permissionRequested

    /**
     * Asks for the location settings the map tab needs: when they are off and the system can ask
     * the user, [callback] gets the IntentSenderRequest that shows that prompt.
     */
    fun requestPermission(callback: (Any?) -> Any?) {
        // Set before the check runs, so wasPermissionRequested returns true even when no prompt is
        // ever shown.
        permissionRequested = true
        // Only onError is assigned, so when the settings already allow the request, nothing is
        // called back.
        enableLocation { result ->
            result.onError = { e ->
                if (e is com.google.android.gms.common.api.ResolvableApiException) {
                    // Only a ResolvableApiException carries a resolution the user can answer; it
                    // is wrapped so that an ActivityResult launcher can show it. Other failures
                    // reach no callback.
                    callback(androidx.activity.result.IntentSenderRequest.Builder(e.resolution).build())
                }
            }
        }
    }

    // The map tab's name for getCurrentLocation.
    fun requestCurrentLocation(callback: (Any?) -> Any?) = getCurrentLocation(callback)

    /**
     * Hands the device's last known location to [callback] as a MeestLocationModel; nothing is
     * handed on when there is none.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation(callback: (Any?) -> Any?) {
        // Reads the cached last fix, which may be old or null; a null fix calls back nothing.
        LocationServices.getFusedLocationProviderClient(context).lastLocation
            .addOnSuccessListener { location ->
                if (location != null) callback(MeestLocationModel(location.latitude, location.longitude))
            }
    }
}
