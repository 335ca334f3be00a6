// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves: only the entry point that the app's definition code calls.
package com.google.firebase.auth

class FirebaseAuth private constructor() {

    companion object {
        private val instance = FirebaseAuth()

        /** The one instance of the default app. */
        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
