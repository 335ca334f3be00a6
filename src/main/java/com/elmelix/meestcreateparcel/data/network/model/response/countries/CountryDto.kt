/*
 * Gson model of one country in CountriesDataDto, nesting its details, destination list and
 * settings from the core module.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.countries

import androidx.annotation.Keep
import com.elmelix.meestcore.data.network.model.response.country.SettingsDTO
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Unlike the other models, these JSON keys are camelCase and match the property names.
 */
@Keep
data class CountryDto(
    @JsonKey("countryCode")
    val countryCode: String,
    @JsonKey("destinationCountries")
    val destinationCountries: List<DestinationCountryDto>,
    @JsonKey("countryDetails")
    val countryDetails: CountryDetailsDto,
    @JsonKey("settings")
    val settings: List<SettingsDTO>
)
