// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here serves:
// only the members the app calls. Events are written to the log; the session and instance ids are
// made on this device.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAnalytics private constructor() {

    private val startedAt = System.currentTimeMillis() / 1000
    private val instanceId = UUID.randomUUID().toString()

    /**
     * Fixed for this instance's life; in Firebase it changes when a new session starts.
     */
    val sessionId: Task<Long?> get() = Tasks.forResult(startedAt)

    val appInstanceId: Task<String?> get() = Tasks.forResult(instanceId)

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name ${params?.keySet()?.associateWith { params.get(it) } ?: emptyMap<String, Any?>()}")
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
