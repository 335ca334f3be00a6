/*
 * Request body setting one named parcel field to a boolean, sent by Gson as field and value.
 */
package com.elmelix.meesthome.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class UpdateParcelRequestBody(
    @FieldName("field") val field: String,
    @FieldName("value") val value: Boolean,
)
