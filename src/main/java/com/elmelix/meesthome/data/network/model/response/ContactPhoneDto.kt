package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO — Data Transfer Object for API parsing of contact phone information.
 */
@Keep
data class ContactPhoneDto(
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("phone_number") val phoneNumber: String,
)
