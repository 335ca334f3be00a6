/*
 * Carries a 1-field rating with optional comment, categories and shipment id, plus its source, as
 * a Gson request body under snake_case keys.
 */
package com.elmelix.meesthome.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class LeaveFeedbackRequestBody(
    @FieldName("rate") val rate: Int,
    @FieldName("comment") val comment: String?,
    @FieldName("categories") val categories: List<String>?,
    @FieldName("shipment_id") val shipmentId: Long?,
    @FieldName("send_from") val sendFrom: String,
)
