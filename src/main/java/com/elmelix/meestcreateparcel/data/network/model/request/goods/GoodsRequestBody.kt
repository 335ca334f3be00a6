/*
 * Describes one goods line of a request body; Gson writes each property under the snake_case key
 * given on its backing field, not under the Kotlin name.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.goods

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

/**
 * Only descriptionFree may be null. imei is a non-null list, which can be empty.
 */
@Keep
data class GoodsRequestBody(
    @field:FieldName("hs_code")
    val hsCode: String,
    @field:FieldName("description")
    val description: String,
    @field:FieldName("description_free")
    val descriptionFree: String?,
    @field:FieldName("description_en")
    val descriptionEn: String,
    @field:FieldName("number_of_items")
    val numberOfItems: Int,
    @field:FieldName("value")
    val value: Double,
    @field:FieldName("imei")
    val imei: List<String>
)
