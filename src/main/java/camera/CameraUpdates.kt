/*
 * Wraps CameraUpdateFactory so the chooser and map code build the same centre-and-zoom move;
 * newLatLngZoom simply forwards to zoomTo.
 */
package camera

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

object CameraUpdates {
    // Centres the camera on position at the given zoom level.
    fun zoomTo(position: LatLng, zoom: Float): CameraUpdate = CameraUpdateFactory.newLatLngZoom(position, zoom)

    // The chooser's name for zoomTo (ChoosePudoUiCallback).
    fun newLatLngZoom(position: LatLng, zoom: Float): CameraUpdate = zoomTo(position, zoom)
}
