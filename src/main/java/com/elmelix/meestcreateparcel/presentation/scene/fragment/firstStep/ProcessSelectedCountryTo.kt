/*
 * Applies a receiver country picked from a list by matching its label against the loaded
 * destination countries. A new or first choice runs the insurance-drop use case, and a handler
 * built for that country takes the success result.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.domain.model.SelectableDataUi

internal suspend fun processSelectedCountryTo(
    viewModel: ParcelRoutViewModel,
    selectedCountry: SelectableDataUi,
) {
    val country =
        viewModel.destinationCountriesLd.value?.firstOrNull {
            it.countryName == selectedCountry.content
        } ?: return
    val currentValue = viewModel.countryToFlow.value
    val useCase = viewModel.dropParcelInsuranceUseCase
    if (currentValue != null) {
        // The same code picked again only clears the event, and the drop use case is not run.
        if (currentValue.countryCode == country.countryCode) {
            viewModel.countryToEvent.value = null
        } else {
            useCase.execute { onSuccess(DestinationCountryDropHandler(viewModel, country)) }
        }
    } else {
        useCase.execute { onSuccess(DestinationCountryDropHandler(viewModel, country)) }
    }
}
