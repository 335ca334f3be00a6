/*
 * Carries a nullable country code, a zip-field flag and an optional city that defaults to empty.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import androidx.annotation.Keep

@Keep
data class CountriesTransitionModelUi(
    val countryCode: String?,
    val shouldShowZip: Boolean,
    val city: String = "",
)
