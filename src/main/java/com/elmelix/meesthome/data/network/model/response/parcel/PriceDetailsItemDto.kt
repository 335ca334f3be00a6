/*
 * Maps one JSON price line (its type, description and numeric value) plus the nested carrier and
 * service details, for Gson.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PriceDetailsItemDto(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("value")val value: Double,
    @field:SerializedName("details")val details: PriceDetailsDto
)
