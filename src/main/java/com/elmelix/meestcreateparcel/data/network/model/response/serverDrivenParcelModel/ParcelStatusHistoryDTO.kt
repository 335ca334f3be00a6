/*
 * Holds a status string, an optional created_at string and a tracking list whose items Gson parses
 * without a target type.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParcelStatusHistoryDTO(
    @SerializedName("status")
    val status: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("tracking")
    val tracking: List<Any>,
)
