/*
 * Handles an end-session outcome in two stages: stage 0 wires a ResultBuilder whose onSuccess is a
 * stage-1 copy holding the same exception and response.
 */
package auth.country

import usecase.ResultBuilder
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

internal class EndSessionHandler(
    private val exception: AuthorizationException?,
    private val viewModel: CountryViewModel,
    private val endSessionResponse: AuthorizationResponse?,
    private val stage: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (stage) {
            0 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = EndSessionHandler(exception, viewModel, endSessionResponse, 1)
                builder.onFailure = DeferredAction(viewModel, 11)
            }
            else -> {
                // The argument is ignored; the response is emitted only when there is no
                // exception, and loading is hidden only on the other path.
                if (exception == null && endSessionResponse != null) {
                    viewModel.endSessionEvent.setValue(endSessionResponse)
                } else {
                    viewModel.hideLoading()
                }
            }
        }
    }
}
