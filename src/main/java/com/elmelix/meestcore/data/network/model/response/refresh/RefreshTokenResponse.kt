/*
 * Holds the JSON reply to a token refresh: a success flag, a message and a "data" object that Gson
 * parses into TokenDto.
 */
package com.elmelix.meestcore.data.network.model.response.refresh

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class RefreshTokenResponse(
    @field:JsonField("success") val success: Boolean,
    @field:JsonField("message") val message: String,
    @field:JsonField("data") val tokenDto: TokenDto
)
