/*
 * Restores the sender country of a draft parcel: it finds the country whose code matches the saved
 * sender code, publishes that country, and starts loading destination countries for it.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.DestinationCountryHandler
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI

class DraftParcelCountrySelector(private val viewModel: ParcelRoutViewModel) {
    suspend fun collect(value: Pair<List<CountryUI>, ParcelCreationEntity>) {
        val (countriesUi, parcelCreationEntity) = value

        // Only an entity whose status is exactly "draft" goes on; a null or any other status
        // returns without changes.
        if (parcelCreationEntity.status == null || parcelCreationEntity.status != "draft") return
        // If no country code matches, no further step runs.
        parcelCreationEntity.let { entity ->
            countriesUi.find { country ->
                country.countryCode == entity.selectedCountriesData.countryFromCode
            }?.let { foundCountry ->
                viewModel.countryFromFlow.value = foundCountry
                // The sender code is set on the use case before execute, so the destination query
                // runs for this country.
                viewModel.destinationCountriesBySenderUseCase.senderCountryCode = foundCountry.countryCode
                viewModel.destinationCountriesBySenderUseCase.execute(
                    DestinationCountryHandler(viewModel, entity, foundCountry, 0)
                )
            }
        }
    }
}
