// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry here
// serves: only the members the app calls. A data bundle counts as a notification when it has a title
// or a body.
package com.google.firebase.messaging

import android.os.Bundle

class NotificationParams(private val data: Bundle) {

    fun getString(key: String): String? = data.getString(key)

    companion object {
        const val TITLE = "title"
        const val BODY = "body"

        @JvmStatic
        fun isNotification(data: Bundle): Boolean =
            data.getString(TITLE) != null || data.getString(BODY) != null
    }
}
