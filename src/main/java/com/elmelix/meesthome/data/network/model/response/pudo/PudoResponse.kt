/*
 * Wraps a pickup point list reply, holding a success flag and a message beside the PudoDTO list
 * and its MetaDto.
 */
package com.elmelix.meesthome.data.network.model.response.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PudoResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<PudoDTO>,
    @SerializedName("meta") val meta: MetaDto,
)
