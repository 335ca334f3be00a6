/*
 * Calls the countries endpoint through the client from Koin after saving a user whose language is
 * pl.
 */
package app.network.api

import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.model.UserEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import start.AppTest

/** The app's core API client reaches the backend by the app's base URL, in the saved user's language. */
class CoreApiServiceTest : AppTest() {

    @Test
    fun countriesArriveNamedInTheSavedUserLanguage() = runBlocking {
        get<LocalPrefsStore>().saveUser(
            UserEntity(
                1, null, null, null, null, null, null, null, "pl", "PL", "EUR", 1, null,
                "", "", false, false, false
            )
        )

        // getCountries is a suspend call, hence the runBlocking around the test.
        val response = get<CoreApiService>().getCountries()

        assertTrue(response.isSuccessful)
        // first throws if UA is missing from the list.
        val ukraine = response.body()!!.data!!.first { it.countryCode == "UA" }
        // The Polish name for UA shows that the saved language was sent with the request.
        assertEquals("Ukraina", ukraine.countryDetails.localizedName)
    }
}
