package com.elmelix.meesthome

import app.domain3.LocalPrefsStore
import changelocation.CountryPickCallback
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await

/** The map tab's change of country and city: the chosen place reaches the screen; countries come from the backend. */
class ChangeLocationTest : AppTest() {

    @Test
    fun theChosenPlaceIsShownAndTheCountryPickerOffersTheBackendsCountries() {
        signIn()
        val viewModel = open<ChangeLocationActivity>().viewModel
        val poland = SelectableDataUi(content = "Poland", contentExtra = "PL", carrier = "meest")
        get<LocalPrefsStore>().setChangeLocation(CountryDataTransitionModel(poland, "Warsaw", "00-001", "meest"))

        assertEquals("Warsaw", viewModel.await(viewModel.cityData))
        assertEquals(poland, viewModel.await(viewModel.zipData))

        // As the country field's tap does (ChangeLocationAction): load the countries, then offer them.
        viewModel.getChangeLocationCountriesUseCase.execute(CountryPickCallback(viewModel, 0))
        val picker = viewModel.await(viewModel.countryPickState)!!
        val backend = JsonParser.parseString(String(fetch("/api/v1/pudo/countries")))
            .asJsonObject["data"].asJsonArray.map { it.asJsonObject["localized_name"].asString }
        assertEquals(backend, picker.selectableCountries.map { it.content })
        assertEquals("Poland", picker.selectedCountry)
    }
}
