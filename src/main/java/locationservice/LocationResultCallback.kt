/*
 * A one-shot LocationCallback. The first result unregisters this callback from the client, which
 * stops further updates, and then reports readiness. The location carried in the result is never
 * read.
 */
package locationservice

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Waits for the first location update: then stops the updates on [client] and tells [onReady]
 * true, so it can read the now fresh last location.
 */
class LocationResultCallback(
    private val onReady: (Any?) -> Unit,
    private val client: FusedLocationProviderClient,
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        client.removeLocationUpdates(this)
        onReady(true)
    }
}
