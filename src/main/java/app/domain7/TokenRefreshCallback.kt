/*
 * Completion handler for AppAuth's performActionWithFreshTokens. On success it persists the
 * session and access token and publishes the token through the shared Ref; otherwise it may log
 * out. In every case it releases the latch that TokenAuthenticator waits on.
 */
package app.domain7

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class TokenRefreshCallback(
    private val refresher: TokenRefresher,
    private val request: AuthState,
    private val result: Ref.ObjectRef<String?>,
    private val latch: CountDownLatch
) : AuthState.AuthStateAction {

    override fun execute(accessToken: String?, idToken: String?, ex: AuthorizationException?) =
        onTokenResult(accessToken, ex)

    fun onTokenResult(element: String?, exception: AuthorizationException?) {
        if (exception != null) {
            // 2 is the OAuth token error type
            if (exception.type == 2) {
                refresher.logout()
            }
        } else if (element != null) {
            // The AuthState is saved because the refresh updates it in place with the new tokens.
            refresher.prefs.saveSecureSession(request)
            refresher.prefs.saveAccessToken(element)
            result.element = element
        } else {
            refresher.logout()
        }

        // Signal that the process has completed, regardless of success or failure
        latch.countDown()
    }
}
