/*
 * Request part naming a service type and an optional delivery service, serialized by Gson under
 * snake_case keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as FieldName

/**
 * deliveryService defaults to null, so callers may pass only serviceType.
 */
@Keep
data class DeliveryServiceRequestDto(
    @field:FieldName("service_type")
    val serviceType: String,
    @field:FieldName("delivery_service")
    val deliveryService: String? = null,
)
