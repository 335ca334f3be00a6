/*
 * A lighter country value that holds only the code, name, flag and zip title key.
 */
package com.elmelix.meestcreateparcel.domain.model.country

import androidx.annotation.Keep

@Keep
data class DestinationCountryUI(
    val countryCode: String,
    val countryName: String,
    val flagEmoji: String,
    val zipTitleKey: String,
)
