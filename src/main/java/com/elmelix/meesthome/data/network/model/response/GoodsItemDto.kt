package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO — Data Transfer Object for API parsing of individual goods items.
 */
@Keep
data class GoodsItemDto(
    @SerializedName("id") val id: Int,
    @SerializedName("post_code") val postCode: String,
    @SerializedName("description_standart") val descriptionStandard: String,
    @SerializedName("description_standart_en") val descriptionStandardEn: String,
    @SerializedName("number_of_items") val numberOfItems: Int,
    @SerializedName("value") val value: Double,
)
