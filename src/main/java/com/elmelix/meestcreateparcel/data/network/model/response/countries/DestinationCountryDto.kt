/*
 * Gson-parsed destination country: a country code paired with a nested CountryDetailsDto read from
 * countryDetails.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.countries

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DestinationCountryDto(
    @b_2("countryCode")
    val countryCode: String,
    @b_2("countryDetails")
    val countryDetails: CountryDetailsDto
)
