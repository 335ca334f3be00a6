/*
 * Gson model of the reply to sending a verification message.
 */
package com.elmelix.meestcreateparcel.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Absent keys leave nextCallAt null despite its non-null type, and the counts at zero.
 */
@Keep
data class SendVerificationMessageDTO(
    @JsonKey("next_call_at")
    val nextCallAt: String,
    @JsonKey("next_call_time")
    val nextCallTime: Int,
    @JsonKey("tries")
    val tries: Int
)
