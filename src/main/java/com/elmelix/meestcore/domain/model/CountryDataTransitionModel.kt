/*
 * Carries a selected country item together with its city, zip code and carrier.
 */
package com.elmelix.meestcore.domain.model

import androidx.annotation.Keep

@Keep
data class CountryDataTransitionModel(
    val selectableDataUi: SelectableDataUi,
    val city: String,
    val zipCode: String,
    val carrier: String
)
