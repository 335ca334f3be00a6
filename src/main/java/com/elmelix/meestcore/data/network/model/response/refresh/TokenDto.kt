/*
 * Carries the token and refresh token strings from the refresh reply's "data" object, read by Gson
 * through the annotated backing fields.
 */
package com.elmelix.meestcore.data.network.model.response.refresh

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class TokenDto(
    @field:JsonField("token") val token: String,
    @field:JsonField("refresh_token") val refreshToken: String
)
