/*
 * Gson wrapper that holds the countries array.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.countries

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A missing countries key leaves the list null.
 */
@Keep
data class CountriesDataDto(
    @JsonKey("countries")
    val countries: List<CountryDto>
)
