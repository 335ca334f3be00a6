/*
 * Holds one country's details as Gson maps them from JSON, binding each property to a snake_case
 * key and carrier data to a nested list.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class CountryDetailsDto(
    @field:JsonField("code") val code: String,
    @field:JsonField("emoji") val emoji: String,
    @field:JsonField("dial_code") val dialCode: String,
    @field:JsonField("localized_name") val localizedName: String,
    @field:JsonField("carrier_info") val carrierInfoDto: List<CarrierInfoDto>
)
