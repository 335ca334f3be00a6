/*
 * A titled section of the taxes response whose content list holds TaxesMainBlockContentDto
 * entries.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.taxes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxesMainBlockDto(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: List<TaxesMainBlockContentDto>,
)
