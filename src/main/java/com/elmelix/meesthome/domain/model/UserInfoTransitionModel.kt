/*
 * Bundles a country's code, emoji, name and postal code with a carrier into one immutable value.
 */
package com.elmelix.meesthome.domain.model

import androidx.annotation.Keep

@Keep
data class UserInfoTransitionModel(
    val countryCode: String,
    val countryEmoji: String,
    val postalCode: String,
    val countryName: String,
    val carrier: String,
)
