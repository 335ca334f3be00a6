/*
 * Plain holder for the address parts (country, street, building, apartment, city, province or
 * state) plus an optional zip code and full address text.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model

import androidx.annotation.Keep

@Keep
data class MyAddressTransitionData(
    val countryName: String?,
    val street: String?,
    val building: String?,
    val apartment: String?,
    val city: String?,
    val provinceState: String?,
    val zipCode: String? = null,
    val fullAddress: String? = null
)
