/*
 * Runs one of two steps of the logout flow, chosen by caseId. Case 1 gets a result builder and
 * sets its success to a case-0 instance built with the same view model and AuthState, and its
 * failure to SettingsEventAction case 8. Case 0 logs the logout analytic and picks the follow-up
 * event.
 */
package settings.actions

import auth.AuthState
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragmentViewModel
import usecase.AnyResultBuilder as ResultBuilder

class SettingsAuthStateAction(
    private val viewModel: SettingsFragmentViewModel,
    private val authState: AuthState, private val caseId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                viewModel.apply {
                    analyticsManager.logEvent(AnalyticEvents.LogOut.getEvent())
                    // Reads the AuthState captured at construction; the p1 argument is ignored in
                    // this case.
                    if (authState.isAuthorized() || authState.accessToken() != null ||
                        authState.refreshToken != null
                    ) endSessionEvent.j(authState)
                    else dialogEvent.j(null)
                }
            }
            else -> {
                val result = (p1 as ResultBuilder)
                result.apply {
                    success =
                        SettingsAuthStateAction(viewModel, authState, 0)
                    failure = SettingsEventAction(viewModel, 8)
                }
            }
        }
    }
}
