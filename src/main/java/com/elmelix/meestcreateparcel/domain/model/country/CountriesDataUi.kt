/*
 * Bundles a country list with its selected code; the divider and pinned count are optional.
 */
package com.elmelix.meestcreateparcel.domain.model.country

import androidx.annotation.Keep

@Keep
data class CountriesDataUi(
    val selectedCountryCode: String,
    val countryList: List<CountryUI>,
    val dividerAfter: String = "",
    val senderPinnedCount: Int = 0,
)
