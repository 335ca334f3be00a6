/*
 * Root of the taxes response: a list of titled main blocks plus one general notice string.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.taxes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxesDto(
    @SerializedName("main_block") val mainBlock: List<TaxesMainBlockDto>,
    @SerializedName("general_notice") val generalNotice: String,
)
