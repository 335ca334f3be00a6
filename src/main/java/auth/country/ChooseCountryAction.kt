/*
 * Dispatches one of several activity callbacks, chosen by the integer kind fixed at construction:
 * routing to another screen and finishing, passing a picked country to the view model, launching
 * an OAuth authorization request with PKCE, exchanging the returned code for tokens, starting an
 * end-session request, showing a country selection dialog, filling the picker field, or recreating
 * the activity. Each call casts its argument to the type its branch expects. Kind 7 wires a kind 2
 * instance as the dialog's confirm handler. Kind 3's request comes back to this activity through
 * its completed intent, and kind 4 passes the token result on to ResultCallback with 8.
 */
package auth.country

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import androidx.core.os.bundleOf
import app.contract.ApplicationProvider
import app.createparcel.handlers.SelectionCallbackAdapter
import app.work.ResultCallback

import com.elmelix.meestauth.domain.model.country.ChangeCountryListUiModel
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.presentation.scene.countries.model.ConfigTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.routing.RoutingDestination

import databinding.ActivityChooseCountryBinding

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.Preconditions
import net.openid.appauth.TokenRequest
import net.openid.appauth.internal.Logger

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Collections

/**
 * Runs one of several callbacks of [ChooseCountryActivity], selected by [kind].
 */
class ChooseCountryAction(
  private val activity: ChooseCountryActivity,
  private val kind: Int,
) : (Any?) -> Unit {

  /**
   * The argument type depends on kind. Kinds 0, 1, 5, 9 and the else branch take Unit or null,
   * kinds 2 and 8 take SelectableDataUi, kind 3 takes ConfigTransitionModel, kind 4 takes
   * AuthorizationResponse, kind 6 takes AuthState and kind 7 takes ChangeCountryListUiModel. Any
   * other argument fails the cast with ClassCastException.
   */
  override fun invoke(
    p1: Any?,
  ) {
    when (this.kind) {
      // Kind 0 starts the ShortcutTrackParcel destination only when the application context
      // implements ApplicationProvider and returns an intent.
      0 -> {
        p1 as Unit?
        val intent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.ShortcutTrackParcel, null)
        if (intent != null) {
          activity.startActivity(intent)
        }
        // The activity finishes even when no intent was made, so the screen can close without
        // opening another.
        activity.finish()
        }
      // Kind 1 follows the same pattern as kind 0, with the ShortcutPudoList destination.
      1 -> {
        p1 as Unit?
        val intent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.ShortcutPudoList,
            null)
        if (intent != null) {
          activity.startActivity(intent)
        }
        activity.finish()
        }
      2 -> {
        p1 as SelectableDataUi
        // The dialog built in kind 7 sends confirmed choices here, always with false as the second
        // argument.
        this.activity.viewModel.selectCountry(p1, false)
        }
      // Kind 3 builds an authorization-code request with PKCE from the model's configuration,
      // language and country, and opens it in a custom tab.
      3 -> {
        p1 as ConfigTransitionModel
        val serviceConfig = p1.config
        // The response comes back on this URI. Kind 4 reads it again from the response's request
        // when it builds the token exchange.
        val redirectUri = Uri.parse("c2c-android:/oauth2/callback")
        // Only this check depends on input. The other checks are given literals and pass.
        Preconditions.checkNotNull(serviceConfig, "configuration cannot be null")
        Preconditions.checkNotEmpty("c2c-android", "client ID cannot be null or empty")
        Preconditions.checkNotEmpty("code", "expected response type cannot be null or empty")
        Preconditions.checkNotNull(redirectUri, "redirect URI cannot be null or empty")
        // State and nonce are drawn at random by the request builder below.
        // PKCE: random code verifier and its challenge
        val random = SecureRandom()
        // 64 random bytes encode to 86 URL-safe Base64 characters without padding (64 × 4 / 3 =
        // 85.3, rounded up). That lies within the 43 to 128 characters that checkCodeVerifier
        // accepts.
        val verifierBytes = ByteArray(64)
        random.nextBytes(verifierBytes)
        val codeVerifier: String? = Base64.encodeToString(verifierBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val codeVerifierChallenge: String?
        val codeVerifierChallengeMethod: String?
        if (codeVerifier != null) {
          CodeVerifierUtil.checkCodeVerifier(codeVerifier)
          codeVerifierChallenge = try {
            // The S256 challenge is the URL-safe Base64 of the SHA-256 digest of the verifier's
            // ISO-8859-1 bytes. A 32-byte digest gives 43 characters.
            val digest = MessageDigest.getInstance("SHA-256")
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            digest.update((codeVerifier as java.lang.String).getBytes("ISO_8859_1"))
            Base64.encodeToString(digest.digest(),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
          } catch (e: NoSuchAlgorithmException) {
            // Without SHA-256 the challenge is the verifier itself, which matches the "plain"
            // method chosen below.
            Logger.warn("SHA-256 is not supported on this device! Using plain challenge", e)
            codeVerifier
          } catch (e: UnsupportedEncodingException) {
            Logger.getInstance().log(6, null, "ISO-8859-1 encoding not supported on this device!",
                e)
            // A missing ISO-8859-1 charset aborts the whole request instead of sending a verifier
            // without a challenge.
            throw IllegalStateException("ISO-8859-1 encoding not supported", e)
          }
          // The method is probed with a separate getInstance call. It becomes S256 only when
          // SHA-256 exists, the same condition under which the hashed challenge was made.
          var challengeMethod = "plain"
          try {
            MessageDigest.getInstance("SHA-256")
            challengeMethod = "S256"
          } catch (e: NoSuchAlgorithmException) {
            // no SHA-256: the plain method stays
          }
          codeVerifierChallengeMethod = challengeMethod
        } else {
          codeVerifierChallenge = null
          codeVerifierChallengeMethod = null
        }
        // The builder rejects parameters that it sets itself.
        val additionalParams =
            mapOf(Pair("lang", p1.langCode), Pair("country", p1.countryCode))
        var scope: String? = null
        if (!TextUtils.isEmpty("openid")) {
          // The scope is split on runs of spaces and joined with single spaces, so "openid" stays
          // one scope.
          scope = "openid".split(" +".toRegex()).joinToString(" ")
        }
        Preconditions.checkNullOrNotEmpty("consent", "prompt must be null or non-empty")
        // The prompt "consent" asks the server to show its consent screen on every request.
        val authorizationRequest = AuthorizationRequest.Builder(serviceConfig, "c2c-android", "code", redirectUri)
            .setPrompt("consent").setScope(scope).setCodeVerifier(codeVerifier,
            codeVerifierChallenge, codeVerifierChallengeMethod)
            .setAdditionalParameters(Collections.unmodifiableMap(HashMap(additionalParams))).build()
        val completedIntent = Intent(activity, ChooseCountryActivity::class.java)
        // Both intents reopen this activity. Only the cancel intent carries the "cancelled" extra
        // set to true and FLAG_ACTIVITY_CLEAR_TOP.
        val canceledIntent = Intent(activity, ChooseCountryActivity::class.java)
        canceledIntent.putExtra(
            "cancelled",true)
        canceledIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val authService = activity.authSession
        // Without an auth session the request is built but never sent, and no error is reported.
        if (authService != null) {
          authService.performAuthorizationRequest(
            authorizationRequest,
            PendingIntent.getActivity(activity, 100, completedIntent, PendingIntent.FLAG_MUTABLE),
            PendingIntent.getActivity(activity, 100, canceledIntent, PendingIntent.FLAG_MUTABLE),
            authService.createCustomTabsIntentBuilder().build())
          }
        }
      // Kind 4 builds the token request from the returned code and the original request's
      // configuration, client ID, redirect URI and code verifier.
      4 -> {
        p1 as AuthorizationResponse
        val authService = activity.authSession
        if (authService != null) {
          // Exchanges the authorization code for tokens
          val m = Collections.emptyMap<String, String>()
          Preconditions.checkNotNull(m, "additionalExchangeParameters cannot be null")
          val authorizationCode = p1.authorizationCode
          // A response without a code throws IllegalStateException before any network call is
          // made.
          if (authorizationCode == null) {
            throw IllegalStateException("authorizationCode not available for exchange request")
          }
          val request = p1.request
          val configuration = request.configuration
          val clientId = request.clientId
          Preconditions.checkNotEmpty(clientId, "clientId cannot be null or empty")
          Preconditions.checkNotEmpty("authorization_code",
              "grantType cannot be null or empty")

          val redirectUri = request.redirectUri
          if (redirectUri != null) {
            Preconditions.checkNotNull(redirectUri.scheme, "redirectUri must have a scheme")
          }

          // The verifier kept from kind 3 is sent, so the server can check it against the
          // challenge it received.
          val codeVerifier = request.codeVerifier
          if (codeVerifier != null) {
            CodeVerifierUtil.checkCodeVerifier(codeVerifier)
          }
          Preconditions.checkNullOrNotEmpty(authorizationCode, "authorization code must not be empty")

          // The builder rejects parameters that it sets itself.
          val properties = m
          // An empty nonce is passed on as null rather than as an empty string.
          val nonce = if (TextUtils.isEmpty(request.nonce)) null else request.nonce

          // A token exchange needs the redirect URI, so a request that had none throws here.
          if (redirectUri == null) {
            throw IllegalStateException(
                "no redirect URI specified on token request for code exchange")
          }
          val tokenRequest = TokenRequest.Builder(configuration, clientId)
              .setNonce(nonce)
              .setGrantType("authorization_code")
              .setRedirectUri(redirectUri)
              .setAuthorizationCode(authorizationCode)
              .setCodeVerifier(codeVerifier)
              .setAdditionalParameters(Collections.unmodifiableMap(properties)).build()

          // The token response or error is handed to ResultCallback, created with the activity and
          // 8.
          val tokenCallback = ResultCallback(activity,
              8)
          authService.performTokenRequest(tokenRequest, tokenCallback)
        }
        }
      // Kind 5 follows the same routing pattern as kind 0, with the HomeScreen destination.
      5 -> {
        p1 as Unit?
        val intent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.HomeScreen, null)
        if (intent != null) {
          activity.startActivity(intent)
        }
        activity.finish()
        }
      // Kind 6 starts logout through the end-session endpoint of the stored configuration.
      6 -> {
        p1 as AuthState
        val serviceConfiguration = p1.authorizationServiceConfiguration
        // Logout runs only when the configuration and its end-session endpoint are both non-null.
        // Otherwise this kind does nothing.
        if (serviceConfiguration != null && serviceConfiguration.endSessionEndpoint != null) {
          val completedIntent = Intent(activity, ChooseCountryActivity::class.java)
          // The `!!` cannot throw, because the condition above already checked this value for
          // null.
          val serviceConfig = p1.authorizationServiceConfiguration!!

          val additionalParams = HashMap<String, String>()
          Preconditions.checkNotNull(serviceConfig, "configuration cannot be null")
          // The state is drawn at random by the request builder below.
          val idTokenHint = p1.idToken
          // A null ID token sends the request without a hint. A non-null one must not be empty.
          if (idTokenHint != null) {
            Preconditions.checkNotEmpty(idTokenHint, "idTokenHint must not be empty")
          }
          // After logout the browser returns to this URI.
          val endSessionURI = Uri.parse("c2c-android:/oauth2/logout")
          val r = EndSessionRequest.Builder(serviceConfig).setIdTokenHint(idTokenHint)
              .setPostLogoutRedirectUri(endSessionURI).setAdditionalParameters(additionalParams).build()
          val authService = activity.authSession
          if (authService != null) {
            // No cancel intent is passed. Request code 200 keeps this pending intent apart from
            // the code 100 intents of kind 3.
            authService.performEndSessionRequest(
              r,
              PendingIntent.getActivity(activity, 200, completedIntent, PendingIntent.FLAG_MUTABLE),
              null, authService.createCustomTabsIntentBuilder().build())
            }
          }
        }
      // Kind 7 opens a country selection dialog with the model's list, current country and divider
      // setting.
      7 -> {
        p1 as ChangeCountryListUiModel
        val countryCode = p1.countryList
        val parameterRegistry = p1.currentCountry
        val previousDialog = p1.dividerAfter
        // Picking a country in the dialog goes to kind 2, which calls selectCountry with false.
        // Cancelling goes to CountryClickAction kind 1.
        val selectionHandler = ChooseCountryAction(activity, 2)
        val dialogDismissCallback = CountryClickAction(activity,
            1)
        (activity.binding!! as ActivityChooseCountryBinding).countryPickerField.clearFocus()
        val dialogType = SelectionType.COUNTRY

        val eventHandler = SelectionDataDialog()
        // The dialog reads its selection type, list, current item and divider value under the keys
        // arg1 to arg4.
        eventHandler.arguments = bundleOf(
            Pair("arg1", dialogType),
            Pair("arg2", countryCode),
            Pair("arg3", parameterRegistry),
            Pair("arg4", previousDialog))

        eventHandler.confirmCallback = SelectionCallbackAdapter(1, selectionHandler)

        eventHandler.onCancelCallback = dialogDismissCallback
        // The dialog is added to the activity's fragment manager under the tag "tag1".
        eventHandler.show(activity.supportFragmentManager, "tag1")
        }
      // Kind 8 shows the given item in the picker field and makes no view-model call.
      8 -> {
        p1 as SelectableDataUi
        val selectedData = (this.activity.binding!! as
            ActivityChooseCountryBinding).countryPickerField
        selectedData.setData(p1)
        }
      // Kind 9 recreates the activity, which rebuilds its views.
      9 -> {
        p1 as Unit?
        this.activity.recreate()
        }
      else -> {
        // Any kind other than 0 to 9 lands here. It starts the shortcut parcel creation flow when
        // the application context implements ApplicationProvider, then finishes.
        p1 as Unit?
        val applicationContext = activity.applicationContext
        var meestShortcutActi: Context? = applicationContext
        if (applicationContext !is ApplicationProvider) {
          meestShortcutActi = null
        }
        if (meestShortcutActi != null) {
          (meestShortcutActi as ApplicationProvider).startShortCutParcelCreationFlow()
        }
        activity.finish()
        }
    }
  }
}
