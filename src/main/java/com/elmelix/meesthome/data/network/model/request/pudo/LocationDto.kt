/*
 * Location part of PUDORequestBody, given by lat and lon and an optional distance string, all
 * nullable.
 */
package com.elmelix.meesthome.data.network.model.request.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocationDto(
    @SerializedName("distance")
    val distance: String? = null,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?
) {
    /**
     * True only when all three fields are null, computed once at construction, e.g.
     * LocationDto(lat = null, lon = null) gives true.
     */
    val isLocationEmpty = distance == null && lat == null && lon == null
    override fun toString(): String {
        return "LocationDto(distance=$distance, lat=$lat, lon=$lon)"
    }
}
