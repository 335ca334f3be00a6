package auth.country

import usecase.ResultBuilder

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionResponse

/**
 * Handles the authorization result for [CountryViewModel], selected by [kind].
 */
class AuthResponseCallback(private val authResponse: AuthorizationResponse?,
    private val presenter: CountryViewModel,
    private val authException: AuthorizationException?,
    private val pendingRequest: EndSessionResponse?,
    private val kind: Int,
) : (Any?) -> Unit {

  override fun invoke(
    p1: Any?,
  ) {
    when (this.kind) {
      0 -> {
        p1 as AuthState
        val authResponse = this.authResponse
        // With a response, the state is always saved. Without one, a pending request clears shared
        // prefs and saves null auth data and token. With neither, success is posted only when
        // the state is authorized.
        if (authResponse != null) {
          this.presenter.showLoading()
          val authException = this.authException
          // Takes the new authorization response (and drops earlier tokens); exactly one of
          // response and exception may be non-null.
          p1.update(authResponse, authException)
        this.presenter.saveAuthStateUseCase.authData = p1
        this.presenter.saveAuthStateUseCase.execute(
          EndSessionHandler(authException,
              this.presenter,
              authResponse,
              0)
        )
        }
        else {
          if (this.pendingRequest != null) {
            this.presenter.prefs.clear2()
            this.presenter.saveAuthStateUseCase.authData = null
            this.presenter.saveAuthStateUseCase.token = null
            this.presenter.saveAuthStateUseCase.execute {}
          }
            else {
              if (p1.isAuthorized) {
                this.presenter.authSuccessEvent.postValue(p1)
                }
              else {
                this.presenter.hideLoading()
          }
        }
        }
        }
      else -> {
        p1 as ResultBuilder<Any?>
        // Errors go to DeferredAction kind 1, which hands them to BaseViewModel.handleError.
        p1.onSuccess = AuthResponseCallback(authResponse, presenter, authException, pendingRequest, 0)
        p1.onError = DeferredAction(presenter, 1)
        }
    }
  }
}
