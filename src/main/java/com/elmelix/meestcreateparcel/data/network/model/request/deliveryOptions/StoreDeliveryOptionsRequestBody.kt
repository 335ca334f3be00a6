/*
 * Holds the JSON request body that saves delivery options: the departure and destination carriers
 * and services, the middle-mile id, both addresses, the rate schema, parcel weight and sizes,
 * insurance and a navigation flag. Gson reads the snake_case keys from the backing fields, so each
 * name is set with @field: on the field itself.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class StoreDeliveryOptionsRequestBody(
    @field:JsonField(value = "shipment_id") val shipmentId: Long?,
    @field:JsonField(value = "departure_carrier") val departureCarrier: String,
    @field:JsonField(value = "departure_service") val departureService: DeliveryServiceRequestDto,
    @field:JsonField(value = "destination_carrier") val destinationCarrier: String,
    @field:JsonField(value = "destination_service") val destinationService: DeliveryServiceRequestDto,
    @field:JsonField(value = "middle_mile_id") val middleMileId: Long,
    @field:JsonField(value = "departure_country") val departureCountry: String,
    @field:JsonField(value = "departure_region") val departureRegion: String,
    @field:JsonField(value = "departure_city") val departureCity: String,
    @field:JsonField(value = "departure_zip") val departureZip: String,
    @field:JsonField(value = "destination_country") val destinationCountry: String,
    @field:JsonField(value = "destination_region") val destinationRegion: String?,
    @field:JsonField(value = "destination_city") val destinationCity: String?,
    @field:JsonField(value = "destination_zip") val destinationZip: String?,
    @field:JsonField(value = "rate_schema_id") val rateSchemaId: String,
    @field:JsonField(value = "weight") val weight: Double,
    @field:JsonField(value = "size_x") val length: Double,
    @field:JsonField(value = "size_y") val width: Double,
    @field:JsonField(value = "size_z") val height: Double,
    @field:JsonField(value = "insurance") val insurance: Double?,
    @field:JsonField(value = "need_navigation") val needNavigation: Boolean
)
