/*
 * Carries language, currency and measures values, each paired with its own title string.
 */
package com.elmelix.meestsettings.domain.model

import androidx.annotation.Keep

@Keep
data class LocationDataUi(
    val language: String,
    val languageTitle: String,
    val currency: String,
    val currencyTitle: String,
    val measures: String,
    val measuresTitle: String
)
