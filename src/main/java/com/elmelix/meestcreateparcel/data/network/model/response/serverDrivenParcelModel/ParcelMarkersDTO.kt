package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for Parcel Markers
 */
@Keep
data class ParcelMarkersDTO(
    @SerializedName("sending_type")
    val sendingType: String,
    @SerializedName("tip")
    val tip: String?,           // Can be NULL
    @SerializedName("promo")
    val promo: String?,         // Can be NULL
    @SerializedName("taxes_url")
    val taxesUrl: String?       // Can be NULL
)
