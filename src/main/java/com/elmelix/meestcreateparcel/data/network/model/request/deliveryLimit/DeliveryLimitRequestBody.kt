/*
 * Request body naming the departure and destination countries and zip codes, which Gson serializes
 * under snake_case keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.deliveryLimit

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The destination zip is nullable, while the three other fields must always be given.
 */
@Keep
data class DeliveryLimitRequestBody(
    @field:FieldName("departure_country")
    val departureCountry: String,
    @field:FieldName("departure_zip")
    val departureZip: String,
    @field:FieldName("destination_country")
    val destinationCountry: String,
    @field:FieldName("destination_zip")
    val destinationZip: String?
)
