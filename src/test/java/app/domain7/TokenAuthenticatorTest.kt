/*
 * Drives TokenAuthenticator from the app's Koin graph. A session is signed in by a code grant at
 * the endpoints in configuration, stored in the prefs, and a 401 is handed to authenticate. The
 * tests check the retried request, the stored tokens, the retry limit and the logout after a
 * refused refresh.
 */
package app.domain7

import android.net.Uri
import android.os.Looper
import app.domain3.LocalPrefsStore
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import start.AppTest
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** A 401 refreshes the session through AppAuth; three tries end it, and a refused refresh logs out. */
class TokenAuthenticatorTest : AppTest() {

    /**
     * Lazy, so the lookup runs when a test first uses it rather than when the class is built.
     */
    private val prefs by lazy { get<LocalPrefsStore>() }
    private val authenticator by lazy { get<TokenAuthenticator>() }
    private val apiRequest = Request.Builder().url("https://api.parcels.example/api/v2/profile").build()

    @Test
    fun expiredSessionIsRefreshedAndTheRequestRetriedWithTheNewToken() {
        val session = signedInSession(expired = true)
        prefs.saveSecureSession(session)

        // A single 401 with no prior responses counts as the first try.
        val retry = authenticateOffMainThread(unauthorized())!!

        val newToken = prefs.getAccessToken()!!
        // The token stored after the refresh must differ from the expired one, appear in the
        // retried request's Bearer header and match the stored session.
        assertNotEquals(session.accessToken, newToken)
        assertEquals("Bearer $newToken", retry.header("Authorization"))
        assertEquals(newToken, prefs.getSecureSession().accessToken)
    }

    @Test
    fun thirdFailedTryGivesUpWithoutRefreshing() {
        prefs.saveAccessToken("old")
        // Two prior responses make this the third try.
        val third = unauthorized(prior = unauthorized(prior = unauthorized()))

        assertNull(authenticateOffMainThread(third))
        // The token is still "old", which shows that neither a refresh nor a logout happened.
        assertEquals("old", prefs.getAccessToken())
    }

    @Test
    fun refusedRefreshLogsOutToCountrySelection() {
        val session = signedInSession()
        // The provider no longer knows the refresh token, so it answers invalid_grant.
        prefs.saveSecureSession(session(session.lastAuthorizationResponse!!, "old", "unknown", expired = true))
        prefs.saveAccessToken("old")

        assertNull(authenticateOffMainThread(unauthorized()))

        // Both the plain access token and the session's refresh token are cleared, and the country
        // chooser is the next activity started.
        assertNull(prefs.getAccessToken())
        assertNull(prefs.getSecureSession().refreshToken)
        assertEquals(ChooseCountryActivity::class.java.name, nextStarted()?.component?.className)
    }

    /**
     * The priorResponse chain counts the tries, since OkHttp links each retried response to the
     * one before it.
     */
    private fun unauthorized(prior: Response? = null): Response =
        Response.Builder().request(apiRequest).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized")
            .priorResponse(prior).build()

    /** The refresh answer is delivered on the main looper, so the test thread keeps it running. */
    private fun authenticateOffMainThread(response: Response): Request? {
        // Calling authenticate on this thread would block the looper that must deliver the refresh
        // result. So it runs on a worker while this loop idles that looper every 10 ms for up to
        // 20 s.
        val future = Executors.newSingleThreadExecutor().submit(Callable { authenticator.authenticate(null, response) })
        val deadline = System.currentTimeMillis() + 20_000
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If the deadline has passed, this waits one more second and then throws TimeoutException.
        return future.get(1, TimeUnit.SECONDS)
    }

    /** Signs in at the stand-in provider (authorization code, then token) and returns that session. */
    private fun signedInSession(expired: Boolean = false): AuthState {
        // Redirects are not followed, so the Location header from the authorization endpoint,
        // which carries the code, can be read.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        // With no code verifier, the token exchange carries no PKCE verifier.
        val request = AuthorizationRequest.Builder(configuration, "c2c-android", "code", Uri.parse("c2c-android:/oauth2/callback"))
            .setCodeVerifier(null).build()
        val location = http.newCall(Request.Builder().url(request.toUri().toString()).build()).execute().header("Location")
        val authorization = AuthorizationResponse.Builder(request)
            .setAuthorizationCode(Uri.parse(location).getQueryParameter("code")).setState(request.state).build()
        val exchange = authorization.createTokenExchangeRequest()
        // The token request is posted by hand with the exchange parameters plus client_id, and the
        // tokens in the JSON answer seed the session.
        val json = JSONObject(
            http.newCall(
                Request.Builder().url(exchange.configuration.tokenEndpoint.toString()).post(
                    FormBody.Builder().apply { exchange.requestParameters.forEach { (k, v) -> add(k, v) } }
                        .add("client_id", "c2c-android").build()
                ).build()
            ).execute().body!!.string()
        )
        return session(authorization, json.getString("access_token"), json.getString("refresh_token"), expired)
    }

    /**
     * Expiry is one second in the past when expired is true, otherwise 3,600,000 ms (one hour)
     * ahead.
     */
    private fun session(authorization: AuthorizationResponse, accessToken: String, refreshToken: String, expired: Boolean = false) =
        AuthState(
            authorization,
            TokenResponse.Builder(authorization.createTokenExchangeRequest())
                .setAccessToken(accessToken).setRefreshToken(refreshToken).setTokenType("Bearer")
                .setAccessTokenExpirationTime(System.currentTimeMillis() + if (expired) -1000L else 3_600_000L).build(),
            null
        )

    private val configuration = AuthorizationServiceConfiguration(
        Uri.parse("https://gup-v2.auth.example/oauth2/authorize"),
        Uri.parse("https://gup-v2.auth.example/oauth2/token")
    )
}
