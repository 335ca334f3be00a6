/*
 * Adapts library callbacks to the chooser's own names. OnCameraMoveListener turns the map's
 * camera-idle event into onCameraMoved, and OnMarkerClickListener turns a cluster click into
 * onMarkerClick with the same item. Implementers supply only the new methods.
 */
package mapevents

import clustering.ClusterClickListener
import clustering.ClusterItem
import com.google.android.gms.maps.GoogleMap

// The map events the pick-up point chooser listens to (ChoosePudoFragmentCallback).

/** A tapped marker: a point or a group of points (its position is where it sits). */
typealias Marker = ClusterItem

/** The camera stopped moving: onCameraMoved reads the map's new position. */
interface OnCameraMoveListener : GoogleMap.OnCameraIdleListener {
    fun onCameraMoved()

    override fun onCameraIdle() = onCameraMoved()
}

/** A marker group was tapped (the cluster manager hands over the group's first item). */
interface OnMarkerClickListener : ClusterClickListener {
    fun onMarkerClick(marker: Marker)

    override fun onClusterClick(item: ClusterItem) = onMarkerClick(item)
}
