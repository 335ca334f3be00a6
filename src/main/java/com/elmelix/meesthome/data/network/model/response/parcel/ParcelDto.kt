/*
 * Describes a parcel in numbers: an integer measures field plus value, weight, vol_weight and
 * three sizes as doubles.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * All properties are primitives, so a key missing from the JSON is left by Gson at 0 or 0.0, never
 * null.
 */
@Keep
data class ParcelDto(
    @JsonName("measures")
    val measures: Int,
    @JsonName("value")
    val value: Double,
    @JsonName("weight")
    val weight: Double,
    @JsonName("vol_weight")
    val volWeight: Double,
    @JsonName("size_x")
    val sizeX: Double,
    @JsonName("size_y")
    val sizeY: Double,
    @JsonName("size_z")
    val sizeZ: Double
)
