package com.elmelix.meesthome

import changelocation.ChangeLocationViewModel
import changelocation.CountryPickCallback
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meesthome.domain.useCase.map.GetChangeLocationCountriesUseCase
import com.elmelix.meesthome.domain.useCase.map.SetChangeLocationUseCase
import com.google.gson.JsonParser
import location.LocationRepository
import org.junit.Assert.assertEquals
import org.junit.Test

/** The map tab's change of country and city: the chosen place reaches the screen; countries come from the backend. */
class ChangeLocationTest : HomeTestBase() {

    @Test
    fun theChosenPlaceIsShownAndTheCountryPickerOffersTheBackendsCountries() {
        val repository = graph.repository
        val viewModel = ChangeLocationViewModel(
            graph.auth.resourceProvider, LocationRepository(repository),
            SetChangeLocationUseCase(repository), GetChangeLocationCountriesUseCase(repository)
        )
        viewModel.cityData.observeForever {}
        viewModel.zipData.observeForever {}
        val poland = SelectableDataUi(content = "Poland", contentExtra = "PL", carrier = "meest")
        repository.preferenceStore.setChangeLocation(CountryDataTransitionModel(poland, "Warsaw", "00-001", "meest"))

        assertEquals("Warsaw", viewModel.await(viewModel.cityData))
        assertEquals(poland, viewModel.await(viewModel.zipData))

        // As the country field's tap does (ChangeLocationAction): load the countries, then offer them.
        viewModel.getChangeLocationCountriesUseCase.execute(CountryPickCallback(viewModel, 0))
        val picker = viewModel.await(viewModel.countryPickState)!!
        val backend = JsonParser.parseString(String(graph.fetch("/api/v1/pudo/countries")))
            .asJsonObject["data"].asJsonArray.map { it.asJsonObject["localized_name"].asString }
        assertEquals(backend, picker.selectableCountries.map { it.content })
        assertEquals("Poland", picker.selectedCountry)
    }
}
