package com.elmelix.meestsettings

import address.ui.UserAddressesViewModel
import app.account.UserMapper
import app.domain2.PhoneNumberHelper
import app.domain6.CountryPickUpMapper
import app.settings.network.PhoneApi
import app.settings.network.ProfileApi
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meesthome.HomeTestGraph
import com.elmelix.meestauth.settle
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import com.elmelix.meestsettings.domain.usecase.GetUserAddressesUseCase
import com.elmelix.meestsettings.domain.usecase.UpdateMyAddressUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Saved sender addresses: an address sent to the backend comes back in the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SavedAddressesTest {

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    @Test
    fun aSavedAddressIsListed() {
        StubBackend.start(443)
        val context = RuntimeEnvironment.getApplication()
        val home = HomeTestGraph(context)
        val graph = home.auth
        // Signed in in Poland: the user and the country information that the home screen stores
        graph.prefs.saveUser(
            UserEntity(1, null, null, null, null, null, null, null, "pl", "PL", "PLN", 1, null, "", "", false, false, false)
        )
        runBlocking { home.repository.getCountryInfo() }
        val repository = UserRepositoryImpl(
            UserMapper(graph.resourceProvider, PhoneNumberHelper(context)), CountryPickUpMapper,
            graph.retrofit("https://api.parcels.example/").create(ProfileApi::class.java), graph.coreApi,
            graph.resourceProvider, graph.prefs,
            graph.retrofit("https://api.parcels.example/").create(PhoneApi::class.java), graph.errorMapper
        )
        var saved = false
        UpdateMyAddressUseCase(repository).apply {
            streetAddress = "Marszałkowska"; houseNumber = "10"; apartment = "5"
            postalCode = "00-950"; city = "Warszawa"; region = "mazowieckie"; countryCode = "Polska"
        }.execute { onSuccess { saved = true }; onError { throw it } }
        settle { saved }

        val viewModel = UserAddressesViewModel(GetUserAddressesUseCase(repository))

        settle { viewModel.addresses.value.isNotEmpty() }
        val address = viewModel.addresses.value.first()
        assertEquals("Marszałkowska 10/5", address.addressLine1)
        assertEquals("Warszawa, mazowieckie, 00-950", address.addressLine2)
    }
}
