package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for Parcel Item
 */
@Keep
data class ParcelItemDTO(
    @SerializedName("id")
    val id: Long,
    @SerializedName("hs_code")
    val hsCode: String,
    @SerializedName("description_standart")
    val descriptionStandard: String,
    @SerializedName("description_standart_en")
    val descriptionStandardEn: String,
    @SerializedName("description_free")
    val descriptionFree: String?,
    @SerializedName("number_of_items")
    val numberOfItems: Int,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("value")
    val value: Double,
    @SerializedName("additional_fields")
    val additionalFields: ParcelItemAdditionalFieldsDTO
)
