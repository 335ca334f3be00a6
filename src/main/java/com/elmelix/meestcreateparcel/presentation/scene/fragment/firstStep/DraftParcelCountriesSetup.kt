package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import mapping.FlowWrapper
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.flow.m_2

/**
 * Pairs the country list with the user's country and zip data, then hands each combined value to a
 * draft country selector.
 */
class DraftParcelCountriesSetup(private val viewModel: ParcelRoutViewModel) {
    suspend fun run() {
        val m = m_2(
            FlowWrapper(viewModel.countriesFlow, 1),
            FlowWrapper(viewModel.userCountryAndZipFlow, 1),
            CountriesCombineTransform()
        )
        // A new selector is built for this collection, bound to the same view model.
        e_2.c(m, DraftParcelCountrySelector(viewModel)::collect)
    }
}
