// Stand-in (see GetAppsReferrerClient): the referrer answer whose fields AppsFlyer's SDK reads.
package com.miui.referrer.api

class GetAppsReferrerDetails(
    val installReferrer: String,
    val installVersion: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
)
