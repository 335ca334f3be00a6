/*
 * Holds the invoice and label file names; a key missing from the JSON leaves that property null.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class FileNamesDto(
    @JsonName("invoice")
    val invoice: String?,
    @JsonName("label")
    val label: String?
)
