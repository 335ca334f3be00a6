/*
 * Holds one shipment item read from JSON: id, HS code, standard, English and free descriptions,
 * count, weight, value and nested additional fields.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ShipmentItemDto(
    @b_2("id") val id: Long,
    @b_2("hs_code") val hsCode: String?,
    @b_2("description_standart") val descriptionStandart: String?,
    @b_2("description_standart_en") val descriptionStandartEN: String?,
    @b_2("description_free") val descriptionFree: String?,
    @b_2("number_of_items") val numberOfItems: Int,
    @b_2("weight") val weight: Double,
    @b_2("value") val value:Double,
    @b_2("additional_fields") val additionalFields: ParcelItemAdditionalFieldsDTO
)
