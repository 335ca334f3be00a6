/*
 * The private field is hidden from Kotlin callers, but Gson reflection still writes it under the
 * key fcm.
 */
package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class PushRegistrationTokenRequestBody(
    @JsonName("fcm")
    private val token: String
)
