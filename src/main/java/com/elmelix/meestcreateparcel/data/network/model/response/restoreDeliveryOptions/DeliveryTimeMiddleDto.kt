/*
 * Carries a delivery time's title and details as two display strings, which Gson reads from the
 * matching snake_case JSON keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class DeliveryTimeMiddleDto(
    @JsonName("delivery_time_title")
    val deliveryTimeTitle: String,
    @JsonName("delivery_time_details")
    val deliveryTimeDetails: String
)
