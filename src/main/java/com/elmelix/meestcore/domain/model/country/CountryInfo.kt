/*
 * Holds a country's code, display name and flag emoji as strings.
 */
package com.elmelix.meestcore.domain.model.country

import androidx.annotation.Keep

@Keep
data class CountryInfo(
    val countryCode: String,
    val countryName: String,
    val flagEmoji: String
)
