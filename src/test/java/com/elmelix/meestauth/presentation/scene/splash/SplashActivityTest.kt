package com.elmelix.meestauth.presentation.scene.splash

import android.content.Intent
import android.net.Uri
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.elmelix.meestauth.AuthTestGraph
import com.elmelix.meestauth.RoutingApp
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.settle
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Where the splash leads: from the stored session, a launcher shortcut or a deep link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RoutingApp::class)
class SplashActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as RoutingApp
    private lateinit var graph: AuthTestGraph

    @Before
    fun setUp() {
        graph = AuthTestGraph(app)
        graph.startKoin()
    }

    @After
    fun tearDown() = stopKoin()

    private fun launch(intent: Intent = Intent(app, SplashActivity::class.java)) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    @Test
    fun withoutSessionTheCountryChoiceOpens() {
        val splash = launch()

        settle { splash.isFinishing }
        assertEquals(ChooseCountryActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(app.routes.isEmpty())
    }

    @Test
    fun withSessionHomeOpens() {
        graph.prefs.saveAccessToken("token")
        val splash = launch()

        settle { splash.isFinishing }
        assertEquals(listOf(RoutingDestination.HomeScreen), app.routes.map { it.first })
    }

    @Test
    fun aShortcutOpensItsScreenWhenSignedInAndIsKeptForAfterSignInOtherwise() {
        graph.prefs.saveAccessToken("token")
        val signedIn = launch(Intent(app, SplashActivity::class.java).setAction("com.elmelix.action.SHORTCUT_TRACK_PARCEL"))
        settle { signedIn.isFinishing }
        assertEquals(listOf(RoutingDestination.ShortcutTrackParcel), app.routes.map { it.first })

        graph.prefs.saveAccessToken(null)
        val signedOut = launch(Intent(app, SplashActivity::class.java).setAction("com.elmelix.action.SHORTCUT_CREATE_PARCEL"))
        settle { signedOut.isFinishing }
        assertEquals(ChooseCountryActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component?.className)
        assertEquals("com.elmelix.action.SHORTCUT_CREATE_PARCEL", graph.prefs.prefs.getString("key8", null))
    }

    @Test
    fun deepLinksOpenTheProfileOrTheDecodedParcelOverHome() {
        graph.prefs.saveAccessToken("token")
        val splash = launch(Intent(app, SplashActivity::class.java).setData(Uri.parse("https://parcels.example/app")))
        val router = DeepLinkRouter(splash.viewModel)

        router.onDeepLinking(DeepLinkResult(DeepLink.values(JSONObject(mapOf("deep_link_value" to "navigation_profile"))), null))
        settle { app.routes.size == 2 }
        assertEquals(listOf(RoutingDestination.HomeScreen, RoutingDestination.AccountSettings), app.routes.map { it.first })

        app.routes.clear()
        router.onDeepLinking(
            DeepLinkResult(DeepLink.values(JSONObject(mapOf("deep_link_value" to "navigation_parcel_details", "pid" to "1c"))), null)
        )
        settle { app.routes.size == 2 }
        assertEquals(listOf(RoutingDestination.HomeScreen, RoutingDestination.PrireTo), app.routes.map { it.first })
        // "1c" in base 62: 1 * 62 + 12
        assertEquals("74", app.routes[1].second?.getString("key1"))
    }
}
