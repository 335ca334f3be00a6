/*
 * Holds a phone verification request whose three strings Gson serializes under the snake_case keys
 * given.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep stops shrinking from renaming fields that Gson reads reflectively.
 */
@Keep
data class VerifyPhoneRequestBody(
    @b_2("phone_country_code") val phoneCountryCode: String,
    @b_2("phone") val phone: String,
    @b_2("code") val code: String
)
