/*
 * Request body asking for delivery options, giving the route by country and zip, the parcel weight
 * and dimensions, and an optional insurance value and shipment id, all serialized by Gson.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The Kotlin names differ from the wire keys: countryFrom and zipFrom go out as the departure
 * keys, and length, width and height as size_x, size_y and size_z.
 */
@Keep
data class GetDeliveryOptionRequestBody(
    @field:FieldName("departure_country")
    val countryFrom: String,
    @field:FieldName("departure_zip")
    val zipFrom: String,
    @field:FieldName("destination_country")
    val destinationCountry: String,
    @field:FieldName("destination_zip")
    val destinationZip: String?,
    @field:FieldName("weight")
    val weight: Double,
    @field:FieldName("size_x")
    val length: Double,
    @field:FieldName("size_y")
    val width: Double,
    @field:FieldName("size_z")
    val height: Double,
    @field:FieldName("insurance")
    val insurance: Double?,
    @field:FieldName("shipment_id")
    val shipmentId: Long?
)
