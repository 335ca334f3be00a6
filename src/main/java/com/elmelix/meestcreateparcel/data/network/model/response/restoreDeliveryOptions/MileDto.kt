/*
 * Describes one first- or last-mile leg of a restored delivery selection as Gson reads it from
 * JSON. Each snake_case key is mapped to a Kotlin property through the aliased SerializedName
 * annotation.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.CarrierDto
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.DeliveryServiceDto
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.ServiceDto
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class MileDto(
    @JsonName("rate_schema_id")
    val rateSchemaId: String,
    @JsonName("carrier")
    val carrier: CarrierDto,
    @JsonName("service")
    val service: ServiceDto,
    @JsonName("delivery_service")
    val deliveryService: DeliveryServiceDto,
    @JsonName("duration")
    val duration: Int,
    @JsonName("price")
    val price: Double,
    @JsonName("currency")
    val currency: String,
    @JsonName("delivery_time")
    val deliveryTime: DeliveryTimeStandardDto,
    @JsonName("image")
    val image: String,
    @JsonName("logo")
    val logo: String?
)
