package com.elmelix.meestauth.presentation.scene.countries

import android.content.Intent
import android.net.Uri
import com.elmelix.meestauth.AuthTestGraph
import com.elmelix.meestauth.RoutingApp
import com.elmelix.meestauth.settle
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import java.net.HttpURLConnection
import java.net.URL

/** The redirect back from the provider: the code is exchanged, the session stored, home opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RoutingApp::class)
class ChooseCountryActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        StubBackend.stop()
    }

    @Test
    fun theAuthorizationCodeIsExchangedForTokensThatAreStored() {
        StubBackend.start(443)
        val app = RuntimeEnvironment.getApplication() as RoutingApp
        val graph = AuthTestGraph(app)
        graph.startKoin()
        val config = AuthorizationServiceConfiguration(
            Uri.parse("https://gup-v2.auth.example/oauth2/authorize"),
            Uri.parse("https://gup-v2.auth.example/oauth2/token")
        )
        val request = AuthorizationRequest.Builder(config, "c2c-android", "code", Uri.parse("c2c-android:/oauth2/callback"))
            .setScope("openid").setAdditionalParameters(mapOf("lang" to "en", "country" to "PL")).build()
        // The browser's part: the provider approves at once and redirects back with the code.
        val redirect = (URL(request.toUri().toString()).openConnection() as HttpURLConnection).run {
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(redirect)).build()

        val screen = Robolectric.buildActivity(
            ChooseCountryActivity::class.java,
            Intent(app, ChooseCountryActivity::class.java)
                .putExtra("net.openid.appauth.AuthorizationResponse", response.jsonSerializeString())
        ).setup().get()

        settle { screen.isFinishing }
        val session = graph.prefs.getSecureSession()
        assertTrue(session.isAuthorized)
        assertNotNull(session.accessToken)
        assertEquals(session.accessToken, graph.prefs.getAccessToken())
        assertEquals(listOf(RoutingDestination.HomeScreen), app.routes.map { it.first })
    }
}
