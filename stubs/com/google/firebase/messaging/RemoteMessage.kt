// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry here
// serves: only the members the app calls. A message is its data bundle; its notification part is read
// from the bundle's "title" and "body".
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(val bundle: Bundle) {

    /**
     * Stays null until set; Firebase derives it from the bundle.
     */
    var notification: Notification? = null

    class Notification(params: NotificationParams) {
        val title: String? = params.getString(NotificationParams.TITLE)
        val body: String? = params.getString(NotificationParams.BODY)
    }
}
