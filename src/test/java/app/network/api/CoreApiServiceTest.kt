package app.network.api

import android.app.Application
import app.domain3.LocalPrefsStore
import app.domain7.ContextHolder
import app.domain7.ResponseInterceptor
import app.domain7.TokenAuthenticator
import app.domain7.TokenRefresher
import app.guard.AppStateHolder
import calladapter.CallAdapterFactory
import com.elmelix.meestcore.data.local.model.UserEntity
import com.google.gson.Gson
import httpclient.HttpClientFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.StubBackend

/** The core API client, built as the definition code builds it, reaches the backend by the app's base URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreApiServiceTest {

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun countriesArriveNamedInTheSavedUserLanguage() = runBlocking {
        StubBackend.start(443)
        val context = RuntimeEnvironment.getApplication()
        val prefs = LocalPrefsStore(context)
        prefs.saveUser(
            UserEntity(
                1, null, null, null, null, null, null, null, "pl", "PL", "EUR", 1, null,
                "", "", false, false, false
            )
        )
        val gson = Gson()
        val tokenRefresher = TokenRefresher(prefs, ContextHolder(context), AppStateHolder(context))
        val client = HttpClientFactory.buildHttpClient(
            TokenAuthenticator(prefs, tokenRefresher), ResponseInterceptor(gson, prefs), context, prefs
        )
        val api = Retrofit.Builder()
            .baseUrl("https://api.parcels.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CallAdapterFactory())
            .build()
            .create(CoreApiService::class.java)

        val response = api.getCountries()

        assertTrue(response.isSuccessful)
        val ukraine = response.body()!!.data!!.first { it.countryCode == "UA" }
        assertEquals("Ukraina", ukraine.countryDetails.localizedName)
    }
}
