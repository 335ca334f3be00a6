/*
 * Pairs a field name with a value, both strings read by Gson from the JSON keys "field" and
 * "value".
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VisibilityDto(
    @SerializedName("field") val field: String,
    @SerializedName("value") val value: String,
)
