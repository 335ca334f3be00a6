/*
 * Combines the sender country list with the parcel draft flow. While no draft exists, it loads the
 * user's country and zip and passes them, with the newest list, to the sender autocomplete setup.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import mapping.FlowWrapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun setupAutocompleteData(viewModel: ParcelRoutViewModel) {
    combine(
        FlowWrapper(viewModel.countryFromListFlow, 1),
        viewModel.userCountryAndZipFlow,
    ) { countries, parcelEntity -> countries to parcelEntity }
        .collectLatest { pair ->
            // Only load the user's country when there is no parcel draft yet
            if (pair.second == null) {
                viewModel.getUserCountryAndZipUseCase.execute { onSuccess { viewModel.setupCountryFromAutocomplete(pair.first, it) } }
            }
        }
}
