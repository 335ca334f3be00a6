/*
 * Holds a boolean checking status and a current version string, read from the JSON keys
 * "checking_status" and "current_version".
 */
package com.elmelix.meestcore.data.network.model.response.shipment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ShipmentDirectionsCheckDto(
    @field:JsonField("checking_status") val checkingStatus: Boolean,
    @field:JsonField("current_version") val currentVersion: String,
)
