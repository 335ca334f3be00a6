/*
 * Groups optional markers: sending type, a plain tip, a structured tip from tip_v2 parsed into
 * TipDto, and promo text, each set independently.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class MarkersDto(
    @JsonName("sending_type")
    val sendingType: String?,
    @JsonName("tip")
    val tip: String?,
    @JsonName("tip_v2")
    val tipModel: TipDto?,
    @JsonName("promo")
    val promo: String?
)
