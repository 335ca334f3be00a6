package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO — Data Transfer Object for API parsing of dots track information.
 */
@Keep
data class DotsTrackDto(
    @SerializedName("count") val count: Int,
    @SerializedName("position") val position: Int
)
