/*
 * Holds a location's coordinates and city, each nullable, plus a carrierMapIcon string that is
 * declared non-null.
 */
package com.elmelix.meesthome.data.network.model.response.pudo

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Keep preserves these annotated fields from renaming.
 */
@Keep
data class MetaDto(
    @field:JsonName("latitude") val latitude: Double?,
    @field:JsonName("longitude") val longitude: Double?,
    @field:JsonName("city") val city: String?,
    @field:JsonName("carrier_map_icon") val carrierMapIcon: String,
)
