/*
 * An immutable record for one country that combines display text, flags that control the zip field
 * and string delivery settings, with @Keep protecting it from code shrinking.
 */
package com.elmelix.meestcreateparcel.domain.model.country

import androidx.annotation.Keep

@Keep
data class CountryUI(
    val countryCode: String,
    val countryName: String,
    val emojiFlag: String,
    val shouldShowZip: Boolean,
    val shouldShowZipForDomestic: Boolean,
    val zipTitleKey: String,
    val agentSettings: String,
    val deliveryTimeTypeKey: String,
    val cheapestLastMileType: String,
)
