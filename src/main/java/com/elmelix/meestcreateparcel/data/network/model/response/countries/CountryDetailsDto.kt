/*
 * Gson model of a country's display details, nested inside CountryDto.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.countries

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Gson can leave absent keys null despite the non-null types.
 */
@Keep
data class CountryDetailsDto(
    @JsonKey("code")
    val code: String,
    @JsonKey("emoji")
    val emoji: String,
    @JsonKey("dial_code")
    val dialCode: String,
    @JsonKey("localized_name")
    val localizedName: String
)
