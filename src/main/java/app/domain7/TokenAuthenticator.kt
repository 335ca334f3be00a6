/*
 * OkHttp calls this Authenticator after a 401. It refreshes the AppAuth session and retries the
 * request with the new bearer token. The refresh runs under TokenRefresher's lock, so concurrent
 * 401s refresh one at a time. The calling thread blocks on a latch until TokenRefreshCallback
 * stores the token and counts down. Returning null gives up and passes the failed response to the
 * caller.
 */
package app.domain7

import app.domain3.LocalPrefsStore
import net.openid.appauth.AuthorizationService
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class TokenAuthenticator(
    private val prefs: LocalPrefsStore,
    private val tokenRefresher: TokenRefresher
) : Authenticator {

    private val MAX_RETRY_COUNT = 3

    override fun authenticate(route: Route?, response: Response): Request? {
        // Count this response and all prior ones to stop endless re-authentication
        var responseCount = 1
        var priorResponse = response.priorResponse
        while (priorResponse != null) {
            responseCount++
            priorResponse = priorResponse.priorResponse
        }
        // With a limit of 3, the first retry's 401 has one prior response, giving a count of 2,
        // and is retried once more. A further 401 reaches 3 and stops.
        if (responseCount >= MAX_RETRY_COUNT) {
            return null
        }
        val newToken = tokenRefresher.lock.withLock {
            val authState = tokenRefresher.prefs.getSecureSession()
            val refreshToken = authState.refreshToken
            if (authState.accessToken.isNullOrEmpty() || refreshToken == null) {
                tokenRefresher.logout()
                // withLock is inline, so this returns from authenticate, and the lock is still
                // released.
                return null
            }
            val authService = AuthorizationService(tokenRefresher.authServiceFactory.context)
            val latch = CountDownLatch(1)
            val result = Ref.ObjectRef<String?>()
            authState.performActionWithFreshTokens(authService, TokenRefreshCallback(tokenRefresher, authState, result, latch))
            try {
                // The wait is capped at 30 seconds. On timeout or interruption result.element
                // stays null, and no retry is made.
                latch.await(30L, TimeUnit.SECONDS)
            } catch (e: Exception) {
                when (e) {
                    is InterruptedException -> {
                        // Do nothing
                    }
                    else -> {
                        throw e
                    }
                }
            } finally {
                // Disposing in finally releases the AuthorizationService even when waiting throws.
                authService.dispose()
            }

            result.element
        }
        newToken ?: return null

        return response.request.newBuilder().apply {
            removeHeader("Authorization")
            addHeader("Authorization", "Bearer $newToken")
        }.apply {
            // Country and Language are rebuilt from the current prefs, in the same way
            // HeaderInterceptor sets them.
            removeHeader("Country")
            addHeader("Country", prefs.getAuthCountry()?.countryCode ?: "")
        }.apply {
            removeHeader("Language")
            addHeader("Language", prefs.getUser()?.lang ?: "")
        }.build()
    }
}
