/*
 * Answers whether notifications are enabled for the app, reading the system state afresh on every
 * call through the given context.
 */
package permission

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Tells whether the app may show notifications (the push permission on API 33 and later, the
 * app's notification switch before that).
 */
class NetworkModule(private val context: Context) {

    fun isNotificationPermissionGranted(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
