/*
 * Holds the refresh lock and the logout routine that TokenAuthenticator and TokenRefreshCallback
 * share. logout wipes the secure session, the access token and other stored data. It then opens
 * the SelectCountry destination in a fresh task.
 */
package app.domain7

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.domain3.LocalPrefsStore
import app.guard.AppStateHolder
import app.contract.ApplicationProvider
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import java.util.concurrent.locks.ReentrantLock

class TokenRefresher(
    val prefs: LocalPrefsStore,
    val authServiceFactory: ContextHolder,
    val sessionManager: AppStateHolder
) {

    val lock = ReentrantLock()

    fun logout() {
        prefs.saveSecureSession(null)
        prefs.saveAccessToken(null)
        prefs.clear2()

        // If the application context is not an ApplicationProvider, the intent is null and no
        // screen is started here.
        val loginIntent = (sessionManager.appContext as? ApplicationProvider)?.createIntent(
            RoutingDestination.SelectCountry,
            null
        )
        loginIntent?.apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            sessionManager.appContext.startActivity(this)
        }
        // initialized works as a one-shot guard: only the caller that flips it from false to true
        // posts a further start on the main thread. It is reset to false when no intent can be
        // built, so a later logout can try again.
        if (sessionManager.initialized.compareAndSet(false, true)) {
            val sessionExpiredIntent = (sessionManager.appContext as? ApplicationProvider)?.createIntent(
                RoutingDestination.SelectCountry,
                null
            ) ?: run {
                sessionManager.initialized.set(false)
                return
            }
            sessionExpiredIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            Handler(Looper.getMainLooper()).post { sessionManager.appContext.startActivity(sessionExpiredIntent) }
        }
    }
}
