/*
 * Thin wrappers over PermissionChecker and CurrentLocationChecker. The permission answers are
 * narrowed to the two location permissions before they are mapped, and the location request is
 * adapted to the ResultBuilder style, in which a caller fills onSuccess and onError inside a
 * lambda.
 */
package app.pudo.callback

import android.Manifest
import androidx.fragment.app.FragmentActivity
import location.CurrentLocationChecker
import permissions.PermissionAnswers
import permissions.PermissionChecker
import usecase.ResultBuilder

// The location helpers under the names ChoosePudoFragmentCallback / ChoosePudoActionCallback call.

/** The answers to the location permissions among [results] (an empty map when none was answered). */
internal fun PermissionChecker.checkPermissions(activity: FragmentActivity, results: Map<String, Boolean>): MutableMap<String, Boolean> =
    PermissionAnswers(mapResults(activity, results.filterKeys {
        // Answers for any other permission are dropped before mapResults sees them.
        it == Manifest.permission.ACCESS_FINE_LOCATION || it == Manifest.permission.ACCESS_COARSE_LOCATION
    }))

/** The location can be read now: the permission is there and location is on. */
internal fun CurrentLocationChecker.isLocationAvailable(): Boolean = hasLocationPermission() && isLocationEnabled()

/** Hands the current location (a MeestLocationModel) to [callback]. */
internal fun CurrentLocationChecker.requestLocation(callback: (Any?) -> Any?) = getCurrentLocation(callback)

/** Hands the current location to the builder's onSuccess. */
@JvmName("requestLocationResult")
internal fun CurrentLocationChecker.requestLocation(callback: (ResultBuilder<Any?>) -> Unit) {
    // callback fills the builder before the request starts, so onSuccess is already set when the
    // location arrives. A null onSuccess drops the location.
    val builder = ResultBuilder<Any?>().apply(callback)
    getCurrentLocation { location -> builder.onSuccess?.invoke(location) }
}

/** Checks the location settings: onSuccess when a location request can run, onError otherwise. */
internal fun CurrentLocationChecker.requestLocationSettings(callback: (ResultBuilder<Any?>) -> Unit) = enableLocation(callback)
