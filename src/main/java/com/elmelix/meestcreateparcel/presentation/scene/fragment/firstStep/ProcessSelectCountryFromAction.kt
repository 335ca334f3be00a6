/*
 * Builds the country picker state from the loaded country list, pairing each name with its flag,
 * adding the chosen origin country and divider setting, and publishing the result to
 * countryToListState.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcreateparcel.domain.model.CountryToListUI
import kotlinx.coroutines.CoroutineScope

class ProcessSelectCountryFromAction(private val viewModel: ParcelRoutViewModel) :
    FlowActionProcessingInterface {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null list stops the chain and leaves the state untouched, while an empty list still
        // publishes an empty picker.
        viewModel.countriesListLd.value?.map {
            SelectableDataUi(
                content = it.countryName,
                flagEmoji = it.emojiFlag,
            )
        }?.let {
            CountryToListUI(
                currentCountry = viewModel.countryFromFlow.value?.countryName.orEmpty(),
                dividerAfter = viewModel.dividerAfterLd.value.orEmpty(),
                countryList = it
            )
        }?.apply {
            viewModel.countryToListState.setValue(this)
        }
    }
}
