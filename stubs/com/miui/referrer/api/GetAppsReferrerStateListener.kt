// Stand-in (see GetAppsReferrerClient): the callback that AppsFlyer's SDK hands to the referrer client.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
