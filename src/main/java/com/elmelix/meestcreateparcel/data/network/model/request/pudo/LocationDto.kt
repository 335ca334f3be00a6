/*
 * Holds the optional distance and coordinates nested under location in DeliveryPUDORequestBody.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

/**
 * isLocationEmpty is true only when all three values are null: lat 50.4 with distance and lon null
 * gives false. It is declared in the class body, so equals, hashCode, toString and copy ignore it.
 */
@Keep
data class LocationDto(
    @field:FieldName("distance")
    val distance: String?,
    @field:FieldName("lat")
    val lat: Double?,
    @field:FieldName("lon")
    val lon: Double?
) {
    // Computed once at construction and kept as a field
    val isLocationEmpty: Boolean = distance == null && lat == null && lon == null
}
