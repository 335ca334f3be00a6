/*
 * Carries latitude and longitude as strings, so callers parse them before any numeric use.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class GeocodeDto(
    @JsonName("latitude")
    val latitude: String,
    @JsonName("longitude")
    val longitude: String
)
