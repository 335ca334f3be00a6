/*
 * Holds the carrier and service strings that Gson reads from a price detail's JSON object.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PriceDetailsDto(
    @field:SerializedName("carrier") val carrier: String,
    @field:SerializedName("service") val service: String
)
