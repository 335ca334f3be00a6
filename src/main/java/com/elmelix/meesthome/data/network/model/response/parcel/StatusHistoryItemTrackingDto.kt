/*
 * Carries one carrier tracking event: a code, a short and a detailed text, the carrier, the place
 * as country, state and city, and a time.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * The place comes as three separate strings, and any of them may be null.
 */
@Keep
data class StatusHistoryItemTrackingDto(
    @b_2("text") val text: String?,
    @b_2("code") val code: String?,
    @b_2("detail_text") val detailText: String?,
    @b_2("carrier") val carrier: String?,
    @b_2("country") val country: String?,
    @b_2("state") val state: String?,
    @b_2("city") val city: String?,
    @b_2("created_at") val createdAt: String?,
)
