/*
 * Handles the result of saving auth state in two stages: stage 0 takes a ResultBuilder and
 * installs callbacks, and a stage-1 copy carrying the same exception, state and response acts on
 * the outcome.
 */
package auth.country

import usecase.ResultBuilder
import net.openid.appauth.AuthState
import net.openid.appauth.TokenResponse
import net.openid.appauth.AuthorizationException

internal class AuthResultHandler(
    private val viewModel: CountryViewModel,
    private val exception: AuthorizationException?,
    private val authState: AuthState,
    private val response: TokenResponse?,
    private val stage: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (stage) {
            0 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = AuthResultHandler(viewModel, exception, authState, response, 1)
                builder.onFailure = DeferredAction(viewModel, 12)
            }
            else -> {
                // Every stage other than 0 ignores its argument and hides loading first; the
                // shortcut use case runs only when exception is null and response is present.
                viewModel.hideLoading()
                if (exception != null) {
                    viewModel.authSuccessEvent.setValue(authState)
                } else if (response != null) {
                    viewModel.getShortcutActionUseCase.execute(DeferredAction(viewModel, 14))
                }
            }
        }
    }
}
