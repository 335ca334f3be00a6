/*
 * Pairs the countries offered for selection with the selected country's value; @Keep preserves it
 * under code shrinking.
 */
package com.elmelix.meesthome.presentation.scene.activity.location.changeLocation

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.SelectableDataUi

@Keep
data class CountryPickTransitionUi(
    val selectableCountries: List<SelectableDataUi>,
    val selectedCountry: String
)
