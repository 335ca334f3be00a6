/*
 * Holds a phone number split into its country code and number, both kept as strings from the JSON.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneDto(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("phone_number")
    val phoneNumber: String
)
