// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry here
// serves: only the members the app calls. Nothing delivers messages; a caller may hand them to the
// service's callbacks.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
