/*
 * Bridges AppAuth's two completion callbacks to the sign-in screens. The method AppAuth calls
 * decides how target is cast, so an instance must only be handed over as the callback that matches
 * its target. Neither method keeps state; each reads the view model from target when the result
 * arrives.
 */
package app.work

import auth.country.AuthStateHandler
import auth.country.CountryViewModel
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.presentation.scene.countries.model.ConfigTransitionModel
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse

/**
 * AppAuth completion callbacks of the sign-in: kind 8 takes the token response for a
 * [ChooseCountryActivity], kind 9 the discovery document for a [CountryViewModel].
 */
class ResultCallback(
    private val target: Any,
    private val kind: Int,
) : AuthorizationService.TokenResponseCallback,
    AuthorizationServiceConfiguration.RetrieveConfigurationCallback {

    /**
     * The stored AuthState is read first; AuthStateHandler then adds the tokens and saves it.
     */
    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        val viewModel = (target as ChooseCountryActivity).viewModel
        // Response and exception go on unchanged, and AuthStateHandler gets both, so it decides
        // success or failure itself.
        viewModel.getCurrentAuthStateUseCase.execute(AuthStateHandler(response, ex, viewModel, 1))
    }

    /**
     * A fetched configuration is handed on with the chosen language and country to build the
     * authorization request; a failure is shown as an error.
     */
    override fun onFetchConfigurationCompleted(
        serviceConfiguration: AuthorizationServiceConfiguration?,
        ex: AuthorizationException?,
    ) {
        val viewModel = target as CountryViewModel
        if (serviceConfiguration != null) {
            // Loading is hidden only on success; on failure it is left to handleError.
            viewModel.hideLoading()
            viewModel.configTransition.value =
                ConfigTransitionModel(serviceConfiguration, viewModel.languageCode, viewModel.countryCode)
        } else if (ex != null) {
            viewModel.handleError(ex)
        }
    }
}
