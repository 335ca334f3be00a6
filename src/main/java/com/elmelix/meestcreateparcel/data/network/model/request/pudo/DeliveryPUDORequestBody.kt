/*
 * Gathers the search parameters for a PUDO request: a required country and postal code, plus
 * optional nested location and filters objects.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

/**
 * items is 50 unless the caller passes another value, and searchQuery is sent under the key
 * search.
 */
@Keep
data class DeliveryPUDORequestBody(
    @field:FieldName("country")
    val country: String,
    @field:FieldName("postal_code")
    val postalCode: String,
    @field:FieldName("items")
    val items: Int = 50,
    @field:FieldName("location")
    val location: LocationDto?,
    @field:FieldName("filters")
    val filters: FiltersDto?,
    @field:FieldName("shipment_id")
    val shipmentId: String?,
    @field:FieldName("search")
    val searchQuery: String?,
)
