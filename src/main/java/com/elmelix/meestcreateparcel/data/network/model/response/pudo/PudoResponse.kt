/*
 * Wraps a reply as a success flag, a message, the PudoDTO list under data, and a MetaDto.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.pudo

import androidx.annotation.Keep
import com.elmelix.meesthome.data.network.model.response.pudo.MetaDto
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Uses the same Gson field annotations as PudoDTO.
 */
@Keep
data class PudoResponse(
    @field:JsonName("success")
    val success: Boolean,
    @field:JsonName("message")
    val message: String,
    @field:JsonName("data")
    val data: List<PudoDTO>,
    @field:JsonName("meta")
    val meta: MetaDto
)
