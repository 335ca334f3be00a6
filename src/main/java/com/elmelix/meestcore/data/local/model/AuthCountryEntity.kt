/*
 * Groups a country's code, name and flag emoji with its privacy-policy, terms-of-use and
 * delivery-rules links, all required non-null.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep

@Keep
data class AuthCountryEntity(
    val countryCode: String,
    val countryName: String,
    val flagEmoji: String,
    val privacyPolicyLink: String,
    val termsOfUseLink: String,
    val deliveryRulesLink: String
)
