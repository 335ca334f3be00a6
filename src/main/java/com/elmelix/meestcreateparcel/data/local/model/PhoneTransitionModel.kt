/*
 * Carries a phone number together with two country code strings.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class PhoneTransitionModel(
    val phone: String,
    val countryCode: String,
    val countryNumberIsoCode: String
)
