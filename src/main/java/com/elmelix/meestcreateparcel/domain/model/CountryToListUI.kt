/*
 * Bundles a list of selectable countries with the current country and a dividerAfter string.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.SelectableDataUi

@Keep
data class CountryToListUI(
    val currentCountry: String,
    val dividerAfter: String,
    val countryList: List<SelectableDataUi>
)
