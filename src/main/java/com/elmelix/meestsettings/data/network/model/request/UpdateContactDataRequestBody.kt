/*
 * Gson request body for email and phone, with the country code sent separately under
 * phone_country_code.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class UpdateContactDataRequestBody(
    @JsonField("email")
    val email: String,
    @JsonField("phone")
    val phone: String,
    @JsonField("phone_country_code")
    val phoneCountryCode: String
)
