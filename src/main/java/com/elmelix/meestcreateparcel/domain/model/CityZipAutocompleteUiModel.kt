/*
 * Holds one city autocomplete suggestion: its selectable entry plus city, zip code and province.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.SelectableDataUi

@Keep
data class CityZipAutocompleteUiModel(
    val selectableDataUi: SelectableDataUi,
    val city: String,
    val zipCode: String,
    val province: String
) {
    companion object
}
