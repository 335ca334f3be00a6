// Stand-in for the Xiaomi app store's install-referrer client (com.miui.referrer:homereferrer), which no registry
// here serves; AppsFlyer's SDK (served) links it when it starts. A device service: this machine has no such store,
// so a connection answers that the feature is not supported and the SDK goes on without that referrer.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor() {

    fun startConnection(listener: GetAppsReferrerStateListener) =
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED)

    fun isReady() = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("No store service to ask")

    fun endConnection() {}

    class Builder(private val context: Context) {
        fun build() = GetAppsReferrerClient()
    }

    companion object {
        /** The answer code that AppsFlyer's listener reads as "feature not supported". */
        const val FEATURE_NOT_SUPPORTED = 2

        fun newBuilder(context: Context) = Builder(context)
    }
}
