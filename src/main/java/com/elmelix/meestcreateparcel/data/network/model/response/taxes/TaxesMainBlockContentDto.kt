/*
 * One content entry of a main block: its text pieces, style names from "general_style", and a
 * notice string.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.taxes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxesMainBlockContentDto(
    @SerializedName("texts") val texts: List<TaxesTextDto>,
    @SerializedName("general_style") val generalStyle: List<String>,
    @SerializedName("notice") val notice: String
)
