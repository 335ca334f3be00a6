/*
 * Holds phone block visibility, country code and an optional number.
 */
package com.elmelix.meestcreateparcel.domain.model.sender

import androidx.annotation.Keep

@Keep
data class PhoneDataModel(
    val shouldShowBlock: Boolean,
    val countryCode: String,
    val phoneNumber: String?
)
