/*
 * Wraps the single shipment object found under the shipment key.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldKey

@Keep
data class ContentDto(
    @FieldKey("shipment") val shipment: ShipmentDto
)
