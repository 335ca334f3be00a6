/*
 * Lists a parcel's tracking numbers, split into first-mile and last-mile groups.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * Either list may be null rather than empty.
 */
@Keep
data class TrackingNumbersDto(
    @b_2("first_mile") val firstMileTrackList: List<String>?,
    @b_2("last_mile") val lastMileTrackList: List<String>?
)
