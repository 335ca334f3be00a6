/*
 * Reacts to the logout call result. Kind 0 registers a kind 1 instance for success and
 * AccountSettingsActionHandler kind 4 for errors. Kind 1 logs the logout event and then chooses
 * how the view model proceeds based on the held AuthState.
 */
package accountsettings.callbacks

import net.openid.appauth.AuthState
import usecase.ResultBuilder
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel

class LogoutClickHandler(
    val viewModel: AccountSettingsDetailsViewModel,
    val userState: AuthState,
    val kind: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p: Any?) {
        // kind selects which of the callbacks this instance performs
        when (kind) {
            0 -> {
                val builder = p as ResultBuilder<Any?>
                builder.onSuccess(LogoutClickHandler(viewModel, userState, 1))
                builder.onError(AccountSettingsActionHandler(viewModel, 4))
            }
            else -> {
                p as Unit
                viewModel.analyticsManager.trackEvent(AnalyticEvents.LogOut.event)
                val state: AuthState = userState
                // A state counts as holding tokens if any of the three checks passes. For example,
                // a state with only a refresh token still goes to logoutState; a state with no
                // tokens makes logoutEvent fire with null instead.
                val hasAnyToken: Boolean = state.isAuthorized() || state.accessToken != null || state.refreshToken != null
                if (!hasAnyToken) {
                    viewModel.logoutEvent.value = null
                } else {
                    viewModel.logoutState.value = userState
                }
            }
        }
    }
}
