/*
 * Pairs a phone number and its country code with a verification code in a Gson request body.
 */
package com.elmelix.meestcreateparcel.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class VerifyPhoneRequestBody(
    @field:JsonName("phone")
    val phone: String,
    @field:JsonName("phone_country_code")
    val phoneCountryCode: String,
    @field:JsonName("code")
    val code: String
)
