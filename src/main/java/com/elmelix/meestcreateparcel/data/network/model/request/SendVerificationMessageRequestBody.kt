/*
 * Gson request body carrying a phone number and its country code as separate JSON fields.
 */
package com.elmelix.meestcreateparcel.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SendVerificationMessageRequestBody(
    @b_2("phone")
    val phone: String,
    @b_2("phone_country_code")
    val phoneCountryCode: String,
)
