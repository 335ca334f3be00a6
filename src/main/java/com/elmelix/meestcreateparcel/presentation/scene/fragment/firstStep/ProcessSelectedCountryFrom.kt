/*
 * Applies a sender country picked from a list by matching its label to a loaded country's name. A
 * repeat pick only clears the pending event, and a new or first pick resets route data.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.domain.model.SelectableDataUi

internal suspend fun processSelectedCountryFrom(
    viewModel: ParcelRoutViewModel,
    selectedCountry: SelectableDataUi,
) {
    // Returns without any change when the list is not loaded or no name matches the picked
    // content.
    val country =
        viewModel.countriesListLd.value?.firstOrNull {
            it.countryName == selectedCountry.content
        } ?: return
    val currentValue = viewModel.countryFromFlow.value
    if (currentValue != null) {
        if (currentValue.countryCode == country.countryCode) {
            viewModel.countryFromEvent.value = null
        } else {
            viewModel.dropDataOnChangeCountryFrom(country)
        }
    } else {
        viewModel.dropDataOnChangeCountryFrom(country)
    }
}
