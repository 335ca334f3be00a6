/*
 * A title and value pair parsed from JSON; both are declared non-null strings.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DocumentsSummaryDTO(
    @b_2("title") val title: String,
    @b_2("value") val value: String
)
