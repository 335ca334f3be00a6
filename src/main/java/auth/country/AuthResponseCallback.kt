package auth.country

import di.ModuleLoader

import execution.ResultBuilder

import net.openid.appauth.AuthorizationException

/**
 * Handles the authorization result for [CountryViewModel], selected by [kind].
 */
class AuthResponseCallback(private val authResponse: gc.h_2?,
    private val presenter: CountryViewModel,
    private val authException: AuthorizationException?,
    private val pendingRequest: gc.o_2?,
    private val kind: Int,
) : (Any) -> Unit {

  override fun invoke(
    p1: Any,
  ) {
    when (this.kind) {
      0 -> {
        p1 as gc.b_2
        val authResponse = this.authResponse
        // With a response, the state is always saved. Without one, a pending request clears shared
        // prefs and saves null auth data and token. With neither, success is posted only when
        // p1.d() is true.
        if (authResponse != null) {
          this.presenter.showLoading()
          val authException = this.authException
          com.bumptech.glide.d_2.g("exactly one of authResponse or authException should be non-null",
              authException == null)
          if (authException != null) {
            // Only an exception whose a equals 1 is stored on p1. Any other leaves p1 unchanged,
            // yet the state is still saved.
            if (authException.a == 1) {
              p1.g = authException
            }
          } else {
            p1.d = authResponse
            p1.c = null
            p1.e = null
            p1.a = null
            p1.g = null
            val scope = authResponse.h
            p1.b = scope ?: authResponse.a.i
          }
        this.presenter.saveAuthStateUseCase.authData = p1
        this.presenter.saveAuthStateUseCase.execute(
          SaveAuthStateCallbacks(authException,
              this.presenter,
              authResponse,
              0)
        )
        }
        else {
          if (this.pendingRequest != null) {
            this.presenter.sharedPrefsModule.clear()
            this.presenter.saveAuthStateUseCase.authData = null
            this.presenter.saveAuthStateUseCase.token = null
            this.presenter.saveAuthStateUseCase.execute(ModuleLoader(7))
          }
            else {
              if (p1.d()) {
                this.presenter.authSuccessEvent.post(p1)
                }
              else {
                this.presenter.hideLoading()
          }
        }
        }
        }
      else -> {
        p1 as ResultBuilder
        // Errors go to DeferredAction kind 1, which hands them to BaseViewModel.handleError.
        p1.onSuccess = AuthResponseCallback(authResponse, presenter, authException, pendingRequest, 0)
        p1.onError = DeferredAction(presenter, 1)
        }
    }
  }
}
