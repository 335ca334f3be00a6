/*
 * Holds a parcel's size figures as Gson parses them from JSON, with each key read into a Double.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from renaming these fields, and Gson matches JSON keys by their
 * SerializedName values, not by the property names.
 */
@Keep
data class ParcelSizeDTO(
    @SerializedName("measures")
    val measures: Double,
    @SerializedName("value")
    val value: Double,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("vol_weight")
    val volWeight: Double,
    @SerializedName("size_x")
    val sizeX: Double,
    @SerializedName("size_y")
    val sizeY: Double,
    @SerializedName("size_z")
    val sizeZ: Double,
)
