/*
 * Holds a distance as text together with its unit, both read by Gson from snake_case JSON keys.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class DistanceDto(
    @JsonName("distance")
    val distance: String, @JsonName("unit_of_measurement")
    val unitOfMeasurement: String
)
