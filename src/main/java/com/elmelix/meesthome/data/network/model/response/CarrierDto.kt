/*
 * Carries the delivery carrier name that Gson reads from an API response.
 */
package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarrierDto(
    @SerializedName("delivery_carrier_name") val deliveryCarrierName: String,
)
