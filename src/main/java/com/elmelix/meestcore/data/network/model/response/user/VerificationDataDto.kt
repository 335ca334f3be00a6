/*
 * Holds verification call timing as parsed by Gson, with the next call moment left as an unparsed
 * string.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class VerificationDataDto(
    @field:JsonName("next_call_at")
    val nextCallAt: String,
    @field:JsonName("next_call_time")
    val nextCallTime: Int,
    @field:JsonName("tries")
    val tries: Int
)
