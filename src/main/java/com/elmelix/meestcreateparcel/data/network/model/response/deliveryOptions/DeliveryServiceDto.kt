/*
 * Delivery service name plus a slug that may be null in the JSON.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DeliveryServiceDto(
    @b_2("name")
    val name: String,
    @b_2("slug")
    val slug: String?
)
