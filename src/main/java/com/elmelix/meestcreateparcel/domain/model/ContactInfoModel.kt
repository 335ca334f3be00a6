/*
 * Carries a contact's phone, country codes and email, each of which may be null.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

@Keep
data class ContactInfoModel(
    val phone: String?,
    val countryCode: String?,
    val countryNumberIsoCode: String?,
    val email: String?
)
