/*
 * Gson request body for a phone change.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * The property code is serialized under phone_country_code, not under code.
 */
@Keep
data class UpdatePhoneRequestBody(
    @JsonField("phone")
    val phone: String,
    @JsonField("phone_country_code")
    val code: String
)
