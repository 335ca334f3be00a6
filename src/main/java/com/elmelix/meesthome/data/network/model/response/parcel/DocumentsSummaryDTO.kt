/*
 * Pairs a title with a text value, mapped by Gson from the JSON keys title and value.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class DocumentsSummaryDTO(
    @JsonName("title")
    val title: String, @JsonName("value")
    val value: String
)
