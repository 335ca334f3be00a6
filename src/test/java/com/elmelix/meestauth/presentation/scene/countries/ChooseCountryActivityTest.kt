/*
 * Drives the OpenID sign-in round trip end to end under Robolectric. A browser package is
 * installed so that AppAuth finds an activity for http and https links. Continue then starts
 * AppAuth's activity, whose extras carry the provider page and the serialized request. The test
 * fetches that page itself and reads the redirect's Location header, as a browser would. It builds
 * an AuthorizationResponse from it and reopens the country screen with it; that screen must
 * exchange the code, store the session and start home.
 */
package com.elmelix.meestauth.presentation.scene.countries

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import app.domain3.LocalPrefsStore
import com.elmelix.meestauth.R
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import java.net.HttpURLConnection
import java.net.URL
import start.tap

/**
 * Sign-in from country choice: Continue sends the app's authorization request to the provider (through the
 * device's browser), the redirect back is exchanged for tokens, the session stored and home opened.
 */
class ChooseCountryActivityTest : AppTest() {

    /** The device's browser, which AppAuth opens the provider's page in. */
    private fun installBrowser() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "org.browser"
            // AppAuth's browser lookup reads the package's signatures, so the package is given
            // one.
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(byteArrayOf(1)))
        })
        val browser = ComponentName("org.browser", "org.browser.Browser")
        pm.addActivityIfNotPresent(browser)
        // The filter matches what AppAuth queries for: a browsable VIEW intent with a web scheme.
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    @Test
    fun continueSignsInWithTheProviderAndHomeOpens() {
        installBrowser()
        val screen = open<ChooseCountryActivity>()
        settle { screen.viewModel.countryList.isNotEmpty() }
        screen.findViewById<View>(R.id.btnContinue).tap()

        var auth: Intent? = null
        // nextStarted hands out each started intent once, so it is polled inside settle until the
        // authorization activity has been started.
        settle { auth = nextStarted(screen); auth != null }
        // The browser's part: the provider approves at once and redirects back with the code.
        @Suppress("DEPRECATION")
        val page = auth!!.getParcelableExtra<Intent>("authIntent")!!.data.toString()
        // The response is built against this same deserialized request, so its state and code
        // verifier match the redirect.
        val request = AuthorizationRequest.jsonDeserialize(auth!!.getStringExtra("authRequest")!!)
        // The extra parameters follow the looked-up country and the chosen language, which is en
        // under the test's default locale.
        assertEquals(mapOf("lang" to "en", "country" to "PL"), request.additionalParameters)
        val redirect = (URL(page).openConnection() as HttpURLConnection).run {
            // Redirects are not followed, so the provider's Location header, carrying the code,
            // can be read.
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(redirect)).build()

        // The response goes in under AppAuth's extra key, the same way AppAuth's own activity
        // passes it when the browser returns.
        val back = open<ChooseCountryActivity>(
            Intent(app, ChooseCountryActivity::class.java)
                .putExtra("net.openid.appauth.AuthorizationResponse", response.jsonSerializeString())
        )

        // Finishing marks that the code exchange and the session save are done.
        settle { back.isFinishing }
        val prefs = get<LocalPrefsStore>()
        val session = prefs.getSecureSession()
        assertTrue(session.isAuthorized)
        assertNotNull(session.accessToken)
        // Both stores must hold the same token.
        assertEquals(session.accessToken, prefs.getAccessToken())
        assertEquals(HomeActivity::class.java.name, nextStarted(back)?.component?.className)
    }
}
