/*
 * Turns ConnectivityManager network callbacks into a single ConnectivityState stream delivered
 * through onStateChanged.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network

import com.elmelix.meestcore.common.utils.connectivity.ConnectivityState

class ConnectivityCallback(val connectivityManager: ConnectivityManager) : ConnectivityManager.NetworkCallback() {
    /**
     * Starts as AVAILABLE, so a first onAvailable leaves it unchanged.
     */
    private var state: ConnectivityState = ConnectivityState.AVAILABLE
    /**
     * Invoked on every callback, repeats included, and before state is updated. While it is null,
     * events are dropped.
     */
    var onStateChanged: ((ConnectivityState) -> Unit)? = null

    override fun onAvailable(network: Network) {
        val newState = ConnectivityState.AVAILABLE

        onStateChanged?.invoke(newState)

        if (state != newState) {
            state = newState
        }
    }

    override fun onLost(network: Network) {
        val newState = ConnectivityState.LOST

        onStateChanged?.invoke(newState)

        if (state != newState) {
            state = newState
        }
    }

    override fun onUnavailable() {
        val newState = ConnectivityState.UNAVAILABLE

        onStateChanged?.invoke(newState)

        if (state != newState) {
            state = newState
        }
    }
}
