/*
 * Turns the destination countries into selectable list items in the order given and marks where
 * the pinned group ends for the selected origin country. The caller sets countryName,
 * destinationCountries and selectedCountry before executing; any of them still null makes
 * execution throw.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.CountryToListUI
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import repository.ParcelRepository

class SortCountryToUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<CountryToListUI>() {
    /**
     * Origin country whose code keys the pinned-count lookup in the repository.
     */
    var selectedCountry: CountryUI? = null
    var destinationCountries: List<DestinationCountryUI>? = null
    var countryName: String? = null
    override suspend fun executeOnBackground(): CountryToListUI {
        // Fails early with IllegalStateException, before the list is built.
        checkNotNull(countryName)
        val currentDestinationCountries = destinationCountries ?: error("Required value was null.")


        val selectableList = currentDestinationCountries.map {
            SelectableDataUi(
                content = it.countryName,
                flagEmoji = it.flagEmoji,
                contentExtra = it.countryCode
            )
        }.toMutableList()

       val currentSelectedCountry = selectedCountry ?: throw IllegalArgumentException()

        // Pinned count for the origin, read as a 1-based position: 3 gives getOrNull(2), the third
        // item's code; 0 gives getOrNull(-1), so the divider is empty.
        val limit = repository.getReceiverPinnedCount(currentSelectedCountry.countryCode)

        return CountryToListUI(
            currentCountry = countryName!!,
            // The count is a 1-based position; out-of-range positions give an empty value
            dividerAfter = selectableList
                .getOrNull(limit - 1)
                ?.contentExtra
                .orEmpty(),
            countryList = selectableList
        )
    }
}
