/*
 * Records one status change of a parcel, with its time and any carrier tracking events.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each of the three fields is nullable, including the tracking list itself.
 */
@Keep
data class StatusHistoryItemDto(
    @b_2("status") val status: String?,
    @b_2("created_at") val createdAt: String?,
    @b_2("tracking") val tracking: List<StatusHistoryItemTrackingDto>?,
)
