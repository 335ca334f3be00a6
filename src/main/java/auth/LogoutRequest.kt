package auth

import android.net.Uri
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest

/**
 * The end-session (logout) request for the identity provider: the id token as hint, the address
 * the provider returns to, the state and any extra parameters.
 */
@Suppress("FunctionName")
fun LogoutRequest(
    configuration: AuthorizationServiceConfiguration,
    idTokenHint: String?,
    postLogoutRedirectUri: Uri?,
    state: String?,
    uiLocales: String?,
    additionalParameters: Map<String, String>?,
): EndSessionRequest = EndSessionRequest.Builder(configuration)
    .setIdTokenHint(idTokenHint)
    .setPostLogoutRedirectUri(postLogoutRedirectUri)
    .setState(state)
    .setUiLocales(uiLocales)
    .setAdditionalParameters(additionalParameters)
    .build()
