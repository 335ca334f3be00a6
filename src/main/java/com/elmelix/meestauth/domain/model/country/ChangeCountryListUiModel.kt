/*
 * Holds the picker's current country, a divider marker and its selectable country entries.
 */
package com.elmelix.meestauth.domain.model.country

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.SelectableDataUi

@Keep
data class ChangeCountryListUiModel (
    val currentCountry: String,
    val dividerAfter: String,
    val countryList: List<SelectableDataUi>
)
