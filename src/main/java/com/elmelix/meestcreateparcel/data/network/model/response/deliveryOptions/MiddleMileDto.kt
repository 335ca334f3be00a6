/*
 * Describes the middle leg of a delivery option, with its carrier, service, duration, price,
 * currency and delivery times as Gson parses them. Equality is narrowed to the delivery method, so
 * options are told apart by method alone.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions.DeliveryTimeStandardDto

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class MiddleMileDto(
    @b_2("rate_schema_id")
    val rateSchemaId: String,
    @b_2("carrier")
    val carrier: CarrierDto,
    @b_2("service")
    val service: ServiceDto,
    @b_2("duration")
    val duration: Int,
    @b_2("price")
    val price: Double,
    @b_2("currency")
    val currency: String,
    @b_2("delivery_time")
    val deliveryTime: DeliveryTimeStandardDto,
    @b_2("delivery_method")
    val deliveryMethod: String,
    @b_2("id")
    val id: Long,
    @b_2("summary_price")
    val summaryPrice: Double,
    @b_2("static_delivery_time")
    val staticDeliveryTime: StaticDeliveryTimeDto
){
    // Equality and hash depend on the delivery method only
    override fun equals(other: Any?): Boolean {
        // Two objects with the same deliveryMethod are equal even if their id, price or carrier
        // differ, so distinct() or a HashSet keeps only the first per method.
        return other is MiddleMileDto && this.deliveryMethod == (other as? MiddleMileDto)?.deliveryMethod

    }

    override fun hashCode(): Int {
        // Hashing that same single field keeps hashCode consistent with equals, which hash-based
        // collections need.
        return this.deliveryMethod.hashCode()
    }
}
