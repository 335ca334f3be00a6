// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry here
// serves: only the members the app calls. The registration token is made on this device.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * Random per process start; a real FCM token survives app restarts.
     */
    private val registrationToken = UUID.randomUUID().toString()

    val token: Task<String> get() = Tasks.forResult(registrationToken)

    companion object {
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseMessaging = instance ?: FirebaseMessaging().also { instance = it }
    }
}
