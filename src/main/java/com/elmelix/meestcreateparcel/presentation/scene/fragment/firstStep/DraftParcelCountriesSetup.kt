/*
 * Pairs the latest country list with the latest parcel entity from the view model and passes each
 * pair to a DraftParcelCountrySelector.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import mapping.FlowWrapper
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class DraftParcelCountriesSetup(private val viewModel: ParcelRoutViewModel) {
    suspend fun run() {
        val m = combine(
            FlowWrapper(viewModel.countriesFlow, 1),
            FlowWrapper(viewModel.userCountryAndZipFlow, 1),
        ) { countries, parcel -> countries to parcel as ParcelCreationEntity }
        // collectLatest cancels a selector call that is still running when a newer pair arrives,
        // and run suspends until the combined flow completes.
        m.collectLatest(DraftParcelCountrySelector(viewModel)::collect)
    }
}
