/*
 * Checks the account removal confirmation in the security section: Cancel keeps the session, while
 * Remove clears it, starts the OpenID end-session flow and opens country choice. A real AppAuth
 * AuthState is saved before the section opens, so logout has an end-session endpoint to use. A
 * browser package is registered first because AppAuth needs one to open the provider's pages.
 * After removal, every intent the activity started is drained with nextStarted and searched for
 * the end-session page and for country choice.
 */
package com.elmelix.meestsettings

import account2.RemoveAccountFragment
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import app.domain3.LocalPrefsStore
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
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
 * Account removal from the security section: cancel closes the confirmation; remove logs out, ending the session at
 * the OpenID provider (the stand-in) and opening country choice.
 */
class AccountRemovalTest : AppTest() {

    @Test
    fun removingLogsOutAtTheProvider() {
        val activity = openAccountSettings()
        // Saved after openAccountSettings has signed in, so the stored access token is this
        // session's "token".
        get<LocalPrefsStore>().saveSecureSession(session())
        val details = activity.openSection { tvSecurityEdit }
        // Each call spaces the tap, taps delete and waits for the fragment under tag1 to resume;
        // called twice, it gives a new dialog each time.
        fun confirmation(): RemoveAccountFragment {
            tapLater()
            details.binding.securitySettings.tvDeleteAccount.tap()
            settle { details.childFragmentManager.findFragmentByTag("tag1")?.isResumed == true }
            return details.childFragmentManager.findFragmentByTag("tag1") as RemoveAccountFragment
        }

        val first = confirmation()
        tapLater()
        first.binding.btnCancel.tap()
        settle { !first.isAdded }
        // Cancel only dismisses the dialog: the access token is still stored afterwards.
        assertEquals("token", get<LocalPrefsStore>().getAccessToken())

        // Registered before Remove, so AppAuth finds a browser for the end-session page.
        installBrowser()
        confirmation().binding.btnRemoveAccount.tap()
        // Removal both clears the token and finishes settings; waiting for both keeps the intents
        // from being read too early.
        settle { get<LocalPrefsStore>().getAccessToken() == null && activity.isFinishing }
        // Drains every intent the activity started, in order, until nextStarted returns null.
        val started = generateSequence { nextStarted(activity) }.toList()
        // The provider's end-session page opens in the browser; it signs out and sends the browser back to the app
        val endSession = started.first { it.component?.className == AuthorizationManagementActivity::class.java.name }
            .getParcelableExtra<Intent>("authIntent")!!.data.toString()
        // The URL itself is the assertion message, so a failure shows it.
        assertTrue(endSession, endSession.startsWith("https://gup-v2.auth.example/oauth2/logout?"))
        // Redirects are not followed, so the Location header shows where the provider sends the
        // browser.
        val back = (URL(endSession).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; getHeaderField("Location") }
        // The provider sends the browser to the app's own c2c-android scheme, which brings it back
        // to the app.
        assertTrue(back, back.startsWith("c2c-android:/oauth2/logout"))
        // and the app leaves settings for country choice
        assertTrue(started.any { it.component?.className == ChooseCountryActivity::class.java.name })
    }

    /** A browser, which AppAuth needs to open the provider's pages. */
    private fun installBrowser() {
        // The package gets an ApplicationInfo and one signature, then an activity whose browsable
        // ACTION_VIEW filter takes https and http.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = browser.packageName
                applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(byteArrayOf(1)))
            })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https"); addDataScheme("http")
            })
        }
    }

    /** The session as sign-in at the stand-in provider leaves it (its discovery names the end-session endpoint). */
    private fun session(): AuthState {
        val provider = "https://gup-v2.auth.example/oauth2/"
        // The arguments are the authorization, token, registration (none) and end-session
        // endpoints; the end-session one is the logout URL the test later expects.
        val config = AuthorizationServiceConfiguration(
            Uri.parse(provider + "authorize"), Uri.parse(provider + "token"), null, Uri.parse(provider + "logout")
        )
        // Client id c2c-android, response type code, and a callback on the app's scheme.
        val request = AuthorizationRequest.Builder(config, "c2c-android", "code", Uri.parse("c2c-android:/oauth2/callback")).build()
        // The response carries the request's own state, which ties it to that request.
        val authorization = AuthorizationResponse.Builder(request).setAuthorizationCode("code").setState(request.state).build()
        // Built from the response's token exchange request, so the tokens belong to that
        // authorization; an OpenID end-session request can send the id token as its hint.
        val tokens = TokenResponse.Builder(authorization.createTokenExchangeRequest())
            .setAccessToken("token").setIdToken("id-token").setTokenType("Bearer").build()
        // No error is passed, so the state holds the access token "token".
        return AuthState(authorization, tokens, null)
    }
}
