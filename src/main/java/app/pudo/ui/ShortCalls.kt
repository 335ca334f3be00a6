/*
 * Each short-named extension forwards to one library property or method and adds nothing, so calls
 * behave exactly as the plain LiveData, BottomSheetBehavior, GoogleMap and MarkerOptions calls do.
 */
package app.pudo.ui

import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior

// The pick-up point screens' short names for library calls (the shrunk LiveData.setValue and the
// BottomSheetBehavior state / peek height accessors).

internal fun <T> MutableLiveData<T>.j(value: T?) {
    // Sets value directly, so this must run on the main thread, where LiveData.setValue is
    // allowed; it throws on other threads.
    this.value = value
}

/** Moves the sheet to [state] (BottomSheetBehavior.STATE_*). */
internal fun BottomSheetBehavior<*>.L(state: Int) {
    // Setting state starts the sheet's move, and the settled state is reported later through the
    // sheet callback.
    this.state = state
}

/** Sets the collapsed sheet's height. */
internal fun BottomSheetBehavior<*>.K(peekHeight: Int) {
    this.peekHeight = peekHeight
}

/** The collapsed sheet's height. */
internal fun BottomSheetBehavior<*>.F(): Int = peekHeight

/** The location permission is granted (MapReadyAction 2's check before showing the filters). */
internal fun location.CurrentLocationChecker.hasPermission(): Boolean = hasLocationPermission()

/** Location is switched on. */
internal fun location.CurrentLocationChecker.isEnabled(): Boolean = isLocationEnabled()

/** Puts a marker on the map (the shrunk GoogleMap.addMarker). */
internal fun com.google.android.gms.maps.GoogleMap.j(options: com.google.android.gms.maps.model.MarkerOptions) = addMarker(options)

/** The marker's icon (the shrunk MarkerOptions icon field). */
internal var com.google.android.gms.maps.model.MarkerOptions.d: com.google.android.gms.maps.model.BitmapDescriptor?
    get() = icon
    set(value) {
        // icon(value) returns the same options for chaining, and that return value is ignored
        // here.
        icon(value)
    }
