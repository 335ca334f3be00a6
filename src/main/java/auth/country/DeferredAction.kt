/*
 * Dispatches one of several view-model callbacks chosen by kind, and chains use cases together.
 * Kinds 8, 14, 16 and the else branch receive a ResultBuilder and set its onSuccess and onError to
 * new instances with other kinds. For example, 16 leads to 4, which saves the selected country
 * with 8, whose success (9) fetches the discovery document. Kinds 1, 5, 6, 7, 10, 11, 12, 13 and
 * 15 pass the Exception to handleError. Kind 3 falls back to loading languages for "US" instead.
 */
package auth.country

import android.net.Uri

import app.work.ResultCallback

import com.elmelix.meestauth.domain.model.shortcuts.ShortcutDataModel
import com.elmelix.meestcore.domain.model.SelectableDataUi

import usecase.ResultBuilder

import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.Preconditions
import net.openid.appauth.connectivity.DefaultConnectionBuilder

/**
 * Runs one of several callbacks of [CountryViewModel], selected by [kind].
 */
class DeferredAction(
  private val presenter: CountryViewModel,
  private val kind: Int,
) : (Any?) -> Unit {

  override fun invoke(
    p1: Any?,
  ) {
    when (this.kind) {
      0 -> {
        p1 as ShortcutDataModel
        // A user with a profile has the shortcut handled at once. Otherwise the profile is fetched
        // first, and ShortcutLanguageHandler continues with the shortcut.
        if (p1.isHasProfile) {
          presenter.handleShortcut(p1.action, p1.language)
        } else {
          presenter.fetchUserProfileUseCase.execute(ShortcutLanguageHandler(presenter, p1, 0))
        }
        }
      1 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      2 -> {
        p1 as String
        presenter.showLoading()
        // The country code is set on the use case before execute, and the same code goes to
        // LanguageListHandler.
        presenter.getAvailableLanguagesUseCase.countryCode = p1
        presenter.getAvailableLanguagesUseCase.execute(LanguageListHandler(presenter, p1, 0))
        }
      3 -> {
        // The else branch installs this as the error handler next to kind 2, so a failure still
        // loads languages, here for "US".
        p1 as Exception
        presenter.showLoading()
        presenter.getAvailableLanguagesUseCase.countryCode = "US"
        presenter.getAvailableLanguagesUseCase.execute(LanguageListHandler(presenter, "US", 0))
        }
      4 -> {
        p1 as Boolean
        // False only hides loading. True saves the country held in selectedCountryLiveData, which
        // may be null, and continues with kind 8.
        if (!p1) {
          this.presenter.hideLoading()
          }
          else {
          this.presenter.saveSelectedCountryUseCase.selectedCountry =
              this.presenter.selectedCountryLiveData.value as SelectableDataUi?
          this.presenter.saveSelectedCountryUseCase.execute(DeferredAction(presenter, 8))
        }
        }
      5 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      6 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      7 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      8 -> {
        // Kind 8 configures the save result: success runs kind 9 and errors go to kind 10.
        p1 as ResultBuilder<Any?>
        p1.onSuccess = DeferredAction(presenter, 9)
        p1.onError = DeferredAction(presenter, 10)
        }
      9 -> {
        p1 as Unit
        // Fetches the OpenID Connect discovery document of the issuer
        val issuerUri = Uri.parse("https://gup-v2.auth.example/")
        // The discovery result, a configuration or an error, goes to ResultCallback with the
        // presenter and 9.
        val callback = ResultCallback(presenter, 9)
        // The issuer URI gets the two segments ".well-known" and "openid-configuration" appended
        // as separate path parts.
        val discoveryUri = issuerUri.buildUpon().appendPath(".well-known")
            .appendPath("openid-configuration").build()
        val connectionBuilder = DefaultConnectionBuilder.INSTANCE
        Preconditions.checkNotNull(discoveryUri, "openIDConnectDiscoveryUri cannot be null")
        AuthorizationServiceConfiguration.fetchFromUrl(discoveryUri, callback, connectionBuilder)
        }
      10 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      11 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      12 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      13 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      14 -> {
        p1 as ResultBuilder<Any?>
        p1.onSuccess = DeferredAction(presenter, 0)
        p1.onError = DeferredAction(presenter, 7)
        }
      15 -> {
        p1 as Exception
        presenter.handleError(p1)
        }
      16 -> {
        p1 as ResultBuilder<Any?>
        p1.onSuccess = DeferredAction(presenter, 4)
        p1.onError = DeferredAction(presenter, 5)
        }
      else -> {
        // Every kind above 16, and any negative kind, sets success to kind 2 and error to kind 3.
        p1 as ResultBuilder<Any?>
        p1.onSuccess = DeferredAction(presenter, 2)
        p1.onError = DeferredAction(presenter, 3)
        }
    }
  }
}
