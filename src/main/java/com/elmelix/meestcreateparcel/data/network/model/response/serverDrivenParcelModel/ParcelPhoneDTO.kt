/*
 * A phone number split into a country code and the number itself, both held as strings.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ParcelPhoneDTO(
    @b_2(value = "country_code") val countryCode: String,
    @b_2(value = "phone_number") val phoneNumber: String
)
