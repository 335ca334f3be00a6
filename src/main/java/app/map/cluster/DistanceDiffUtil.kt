/*
 * Compares a remembered camera target with a new point by their distance on the earth.
 */
package app.map.cluster

import android.location.Location
import com.google.android.gms.maps.model.CameraPosition

/**
 * Tells whether the map has moved far enough from a remembered camera position for the points
 * around it to be loaded again.
 */
object DistanceDiffUtil {

    /**
     * The threshold is strict: a move of exactly 500 m does not count.
     */
    private const val MIN_DISTANCE_METERS = 500f

    /**
     * A missing position counts as moved, so the first camera position always loads.
     */
    fun isDistanceChanged(position: CameraPosition?, lat: Double, lng: Double): Boolean {
        // A null position or a null target counts as moved.
        val target = position?.target ?: return true
        val result = FloatArray(1)
        // distanceBetween writes the distance in metres to result[0]; a 600 m move returns true
        // and a 300 m move returns false.
        Location.distanceBetween(target.latitude, target.longitude, lat, lng, result)
        return result[0] > MIN_DISTANCE_METERS
    }
}
