package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for Dots Track data
 */
@Keep
data class ParcelDotsTrackDTO(
    @SerializedName("count")
    val count: Int,
    @SerializedName("position")
    val position: Int
)
