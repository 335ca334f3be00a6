package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for File Names
 */
@Keep
data class ParcelFileNamesDTO(
    @SerializedName("invoice")
    val invoice: String?,   // Can be NULL
    @SerializedName("label")
    val label: String?      // Can be NULL
)
