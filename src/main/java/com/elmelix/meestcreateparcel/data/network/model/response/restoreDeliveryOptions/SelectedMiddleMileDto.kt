/*
 * Describes the middle-mile leg as Gson reads it; unlike MileDto it has no delivery_service or
 * image and adds a delivery method, numeric id and summary price.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.CarrierDto
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.ServiceDto
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Delivery time uses DeliveryTimeMiddleDto rather than the standard type that MileDto uses.
 */
@Keep
data class SelectedMiddleMileDto(
    @JsonName("rate_schema_id")
    val rateSchemaId: String,
    @JsonName("carrier")
    val carrier: CarrierDto,
    @JsonName("service")
    val service: ServiceDto,
    @JsonName("duration")
    val duration: Int,
    @JsonName("price")
    val price: Double,
    @JsonName("currency")
    val currency: String,
    @JsonName("delivery_time")
    val deliveryTime: DeliveryTimeMiddleDto,
    @JsonName("delivery_method")
    val deliveryMethod: String,
    @JsonName("id")
    val id: Long,
    @JsonName("summary_price")
    val summaryPrice: Double
)
