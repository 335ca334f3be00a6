/*
 * Distance part of PUDORequestBody, where distance may be null but measurement must always be
 * given as an Int.
 */
package com.elmelix.meesthome.data.network.model.request.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PudoDistanceDto(
    @SerializedName("distance")
    val distance: Int?,
    @SerializedName("measurement")
    val measurement: Int
) {
    override fun toString(): String {
        return "PudoDistanceDto(distance=$distance, measurement=$measurement)"
    }
}
