/*
 * Calls the push service's two callbacks directly on a Robolectric service instance while signed
 * in. onNewToken must upload the token, which the stub backend records. onMessageReceived must
 * post exactly one notification, whose title and text come from the message's notification params.
 */
package com.elmelix.meestcore.notification

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import stubs.backend.StubBackend

/** Push: a new registration token reaches the backend, and a message shows its notification. */
class PushTest : AppTest() {

    @Test
    fun aNewTokenIsSentAndAMessageIsShown() {
        signIn()
        val service = Robolectric.setupService(PushService::class.java)

        service.onNewToken("push-token-1")
        // The upload is asynchronous, so the backend's last token is polled.
        settle { StubBackend.pushToken() == "push-token-1" }

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString(NotificationParams.TITLE, "Parcel arrived")
            putString(NotificationParams.BODY, "1001 waits at the point")
        }))
        // single() also checks that the message posted exactly one notification.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Parcel arrived", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("1001 waits at the point", shown.extras.getString(Notification.EXTRA_TEXT))
    }
}
