/*
 * Applies a token exchange outcome to an AuthState and saves it. A non-zero stage wires a
 * ResultBuilder whose onSuccess is a stage-0 copy. Stage 0 updates the received state, loads it
 * into saveAuthStateUseCase and passes the save result on to AuthResultHandler.
 */
package auth.country

import usecase.ResultBuilder
import net.openid.appauth.TokenResponse
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

internal class AuthStateHandler(
    private val response: TokenResponse?,
    private val exception: AuthorizationException?,
    private val viewModel: CountryViewModel,
    private val stage: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (stage) {
            0 -> {
                val state = value as AuthState
                state.update(response, exception)
                val saveUseCase = viewModel.saveAuthStateUseCase
                // Both fields are set before execute runs, and token is null when response is
                // null.
                saveUseCase.authData = state
                saveUseCase.token = response?.accessToken
                saveUseCase.execute(
                    AuthResultHandler(viewModel, exception, state, response, 0)
                )
            }
            else -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = AuthStateHandler(response, exception, viewModel, 0)
                builder.onFailure = DeferredAction(viewModel, 6)
            }
        }
    }
}
