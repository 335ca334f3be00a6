/*
 * Shows a received push message as a notification only once permission is granted. A kind-0
 * instance takes a ResultBuilder, and a kind-1 instance takes the resulting PushPermissionState.
 */
package push.notification

import app.notifications.NotificationHelper
import com.google.firebase.messaging.RemoteMessage
import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meestcore.notification.PushService
import usecase.ResultBuilder

class PushMessageHandler(
    val service: PushService,
    val message: RemoteMessage,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val msg = message
        val svc = service
        when (kind) {
            0 -> {
                val result = value as ResultBuilder<Any?>
                val flag = PushService.DEFAULT_FLAG
                // The success callback is a kind-1 copy with the same service and message, so the
                // message stays captured until the permission state arrives.
                result.onSuccess = PushMessageHandler(svc, msg, 1)
            }
            else -> {
                val permState = value as PushPermissionState
                val flag = PushService.DEFAULT_FLAG
                // Any state other than GRANTED drops the message without a notification.
                if (permState == PushPermissionState.GRANTED) {
                    val helper = svc.messageHandler
                    helper.showNotification(msg)
                }
            }
        }
    }
}
