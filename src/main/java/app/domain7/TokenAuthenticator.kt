package app.domain7

import A4.w_2
import R3.l_2
import app.domain3.LocalPrefsStore
import kc.B_2
import kc.F_2
import kc.b_2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class TokenAuthenticator(
    private val prefs: LocalPrefsStore,
    private val tokenRefresher: TokenRefresher
) : b_2 {

    private val MAX_RETRY_COUNT = 3

    /**
     * Called after an auth failure; returning null gives up and passes the failing response on.
     */
    override fun a(route: F_2?, response: B_2): w_2? {
        // Count this response and all prior ones to stop endless re-authentication
        var responseCount = 1
        var priorResponse = response.s
        while (priorResponse != null) {
            responseCount++
            priorResponse = priorResponse.s
        }
        // Three chained responses (the original plus two retries) stop further refresh attempts.
        if (responseCount >= MAX_RETRY_COUNT) {
            return null
        }
        // The shared lock makes concurrent 401s refresh one at a time, each waiting for the
        // previous refresh.
        val newToken = tokenRefresher.lock.withLock {
            val authState = tokenRefresher.prefs.getSecureSession()
            val refreshToken = authState.b()
            // Without an access token or a refresh token no refresh is possible, so the user is
            // logged out.
            if (authState.a.isNullOrEmpty() || refreshToken == null) {
                tokenRefresher.logout()
                return null
            }
            val authService = l_2(tokenRefresher.authServiceFactory.context)
            val latch = CountDownLatch(1)
            val result = Ref.ObjectRef<String?>()
            authState.g(authService, TokenRefreshCallback(tokenRefresher, authState, result, latch))
            try {
                // Waits at most 30 seconds; on timeout or interruption result stays null and the
                // request is not retried.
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
                // The auth service is disposed after every attempt, whether it succeeded or not.
                authService.d()
            }

            result.element
        }
        newToken ?: return null

        // The retry copies the original request with a new bearer token and reloads Country and
        // Language from prefs.
        return response.a.u().apply {
            p("Authorization")
            g("Authorization", "Bearer $newToken")
        }.apply {
            p("Country")
            g("Country", prefs.authCountry?.countryCode ?: "")
        }.apply {
            p("Language")
            g("Language", prefs.user?.lang ?: "")
        }.i()
    }
}
