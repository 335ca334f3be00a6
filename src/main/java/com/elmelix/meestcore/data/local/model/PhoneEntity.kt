/*
 * Pairs a country code with a phone number, read by Gson from the JSON keys country_code and
 * phone_number.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class PhoneEntity(
    @JsonKey("country_code") val countryCode: String,
    @JsonKey("phone_number") val phoneNumber: String
) {
    /**
     * Mixes both strings with 31, so equal pairs hash alike.
     */
    override fun hashCode(): Int {
        var result = countryCode.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        return result
    }
}
