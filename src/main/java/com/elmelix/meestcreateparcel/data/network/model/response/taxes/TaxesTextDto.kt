/*
 * A single text piece with its own style list; its type is the only nullable field among the taxes
 * models.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.taxes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxesTextDto(
    @SerializedName("type") val type: String?,
    @SerializedName("style") val style: List<String>,
    @SerializedName("content") val content: String
)
