/*
 * Pairs the navigation and shipment objects parsed from one JSON payload, and both are declared
 * non-null.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParcelStepsDataDTO(
    @SerializedName("navigation")
    val navigation: ParcelNavigationDTO,
    @SerializedName("shipment")
    val shipment: ShipmentDTO,
)
