/*
 * Turns an incoming Firebase RemoteMessage into a system notification that is dismissed when
 * tapped. Title and body come from the message's notification payload or, if absent, from one
 * rebuilt from the data bundle and stored back on the message. The channel is ensured on Android O
 * and later, then the notification is posted under a random id.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random

class NotificationHelper constructor(val context: Context, val notificationManager: NotificationManager) {

    fun showNotification(message: RemoteMessage) {
        val channelId = context.getString(2131886497)
        val builder = NotificationCompat.Builder(context, channelId)

        builder.setSmallIcon(2131165711)

        var notification = message.notification
        if (notification == null) {
            val data = message.bundle
            if (NotificationParams.isNotification(data)) {
                notification = RemoteMessage.Notification(NotificationParams(data))
                message.notification = notification
            }
        }
        builder.setContentTitle(notification?.title)

        // The first lookup cached any rebuilt payload on the message, so this normally reuses it
        // rather than parsing the bundle again.
        var notification2 = message.notification
        if (notification2 == null) {
            val data = message.bundle
            if (NotificationParams.isNotification(data)) {
                notification2 = RemoteMessage.Notification(NotificationParams(data))
                message.notification = notification2
            }
        }
        builder.setContentText(notification2?.body)

        builder.setAutoCancel(true)

        val notification3 = builder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder and this channel share one string resource for their id, so the
            // notification lands in this channel.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    context.getString(2131886497),
                    context.getString(2131886149),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        // A random id keeps earlier notifications from being replaced, though two equal draws
        // would overwrite.
        Random.nextInt().let { notificationManager.notify(it, notification3) }
    }
}
