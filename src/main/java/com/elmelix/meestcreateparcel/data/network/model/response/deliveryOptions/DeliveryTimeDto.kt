/*
 * Carries one delivery time's title and its detail text, both read by Gson from snake_case JSON
 * keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DeliveryTimeDto(
    @b_2("delivery_time_title")
    val deliveryTimeTitle: String,
    @b_2("delivery_time_details")
    val deliveryTimeDetails: String
)
