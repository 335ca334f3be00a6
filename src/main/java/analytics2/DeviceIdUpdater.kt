/*
 * Reacts to device ID changes by pushing the new ID into the Amplitude client's identity.
 */
package analytics2

import com.amplitude.android.Amplitude
import com.amplitude.id.IdentityUpdateType
import identity.Identity
import observers.IdentityObserver

class DeviceIdUpdater(val analytics: Amplitude) : IdentityObserver() {
    override fun onDeviceIdChanged(deviceId: String) {
        val identityManager = analytics.idContainer
        val apiClient = identityManager.client
        val currentIdentity = apiClient.getIdentity()
        // The user ID is copied from the current identity, so only the device ID changes.
        val newIdentity = Identity(currentIdentity.userId, deviceId)
        apiClient.setIdentity(newIdentity, IdentityUpdateType.Updated)
    }
}
