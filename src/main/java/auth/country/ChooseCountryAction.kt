package auth.country

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import app.ApplicationProvider
import app.createparcel.handlers.OptionalCallbackAction
import app.createparcel.handlers.SelectionCallbackAdapter
import app.work.ResultCallback

import com.elmelix.com.presentation.MeestApp
import com.elmelix.meestauth.domain.model.country.ChangeCountryListUiModel
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.presentation.scene.countries.model.ConfigTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.routing.RoutingDestination

import databinding.ChooseCountryBinding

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
) : (Any) -> Unit {

  /**
   * The kind selects the branch and the type p1 must have. An argument of any other type throws
   * ClassCastException at the cast.
   */
  override fun invoke(
    p1: Any,
  ) {
    when (this.kind) {
      0 -> {
        p1 as Unit
        val intent = com.bumptech.glide.e_2.b0(this.activity,
            RoutingDestination.ShortcutTrackParcel, null)
        // A null intent means no route was resolved for the destination. The activity still
        // finishes, so the screen closes either way; kinds 1 and 5 follow the same rule.
        if (intent != null) {
          activity.startActivity(intent)
        }
        activity.finish()
        }
      1 -> {
        p1 as Unit
        val intent = com.bumptech.glide.e_2.b0(this.activity, RoutingDestination.ShortcutPudoList,
            null)
        if (intent != null) {
          activity.startActivity(intent)
        }
        activity.finish()
        }
      2 -> {
        p1 as SelectableDataUi
        this.activity.viewModel.selectCountry(p1, false)
        }
      3 -> {
        p1 as ConfigTransitionModel
        val serviceConfig = p1.config
        val redirectUri = Uri.parse("c2c-android:/oauth2/callback")
        com.bumptech.glide.d_2.i(serviceConfig, "configuration cannot be null")
        com.bumptech.glide.d_2.h("c2c-android", "client ID cannot be null or empty")
        com.bumptech.glide.d_2.h("code", "expected response type cannot be null or empty")
        com.bumptech.glide.d_2.i(redirectUri, "redirect URI cannot be null or empty")
        // State and nonce may be null. They are only checked when present.
        val state = a3.d_2.i()
        if (state != null) {
          com.bumptech.glide.d_2.h(state, "state cannot be empty if defined")
        }
        val nonce = a3.d_2.i()
        if (nonce != null) {
          com.bumptech.glide.d_2.h(nonce, "nonce cannot be empty if defined")
        }
        // PKCE: random code verifier and its challenge
        val random = SecureRandom()
        // 64 random bytes encode to 86 URL-safe characters without padding (64 × 4 / 3, rounded
        // up). That is inside the 43 to 128 character range a PKCE code verifier must have.
        val verifierBytes = ByteArray(64)
        random.nextBytes(verifierBytes)
        val codeVerifier: String? = Base64.encodeToString(verifierBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val codeVerifierChallenge: String?
        val codeVerifierChallengeMethod: String?
        if (codeVerifier != null) {
          gc.m_2.a(codeVerifier)
          // The SHA-256 digest is 32 bytes, which encodes to a 43 character challenge. Without
          // SHA-256, the verifier itself is sent as the challenge.
          codeVerifierChallenge = try {
            val digest = MessageDigest.getInstance("SHA-256")
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            digest.update((codeVerifier as java.lang.String).getBytes("ISO_8859_1"))
            Base64.encodeToString(digest.digest(),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
          } catch (e: NoSuchAlgorithmException) {
            jc.a_2.d("SHA-256 is not supported on this device! Using plain challenge", e)
            codeVerifier
          } catch (e: UnsupportedEncodingException) {
            // A missing ISO-8859-1 charset is not recovered from. The exception leaves invoke, and
            // no request is sent.
            jc.a_2.b().c(6, null, "ISO-8859-1 encoding not supported on this device!",
                arrayOf<Any>(e))
            throw IllegalStateException("ISO-8859-1 encoding not supported", e)
          }
          // The method is probed with the same algorithm as the challenge. So "S256" is reported
          // exactly when a hashed challenge was produced, and "plain" goes with the unhashed
          // verifier.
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
        val additionalParams = J4.v0_2.c(
            mapOf(Pair("lang", p1.langCode), Pair("country", p1.countryCode)), gc.g_2.s)
        var scope: String? = null
        // The literal is never empty, so scope is always built from the single token "openid".
        if (!TextUtils.isEmpty("openid")) {
          scope = Y2.a_2.u("openid".split(" +".toRegex()))
        }
        com.bumptech.glide.d_2.h("consent", "prompt must be null or non-empty")
        val authorizationRequest = gc.g_2(serviceConfig, "c2c-android", "code", redirectUri,
            null, null, "consent", null, scope, state, nonce, codeVerifier,
            codeVerifierChallenge, codeVerifierChallengeMethod, null, null, null,
            Collections.unmodifiableMap(HashMap(additionalParams)))
        val completedIntent = Intent(activity, ChooseCountryActivity::class.java)
        // The canceled intent differs from the completed one only by the "cancelled" extra and
        // FLAG_ACTIVITY_CLEAR_TOP. FLAG_MUTABLE on both allows extras to be filled in when they
        // are sent.
        val canceledIntent = Intent(activity, ChooseCountryActivity::class.java)
        canceledIntent.putExtra(
            "cancelled",true)
        canceledIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val authService = activity.authSession
        // Without an auth session the request is built but never sent.
        if (authService != null) {
          authService.e(
            authorizationRequest,
            PendingIntent.getActivity(activity, 100, completedIntent, PendingIntent.FLAG_MUTABLE),
            PendingIntent.getActivity(activity, 100, canceledIntent, PendingIntent.FLAG_MUTABLE),
            authService.c().a())
          }
        }
      4 -> {
        p1 as gc.h_2
        val authService = activity.authSession
        if (authService != null) {
          // Exchanges the authorization code for tokens
          val m = Collections.emptyMap<String, String>()
          com.bumptech.glide.d_2.i(m, "additionalExchangeParameters cannot be null")
          val authorizationCode = p1.d
          // An exchange needs an authorization code. Without one this throws before any token
          // request is built.
          if (authorizationCode == null) {
            throw IllegalStateException("authorizationCode not available for exchange request")
          }
          val request = p1.a
          val configuration = request.a
          val clientId = request.b
          com.bumptech.glide.d_2.h(clientId, "clientId cannot be null or empty")
          com.bumptech.glide.d_2.h("authorization_code",
              "grantType cannot be null or empty")

          val redirectUri = request.h
          if (redirectUri != null) {
            com.bumptech.glide.d_2.i(redirectUri.scheme, "redirectUri must have a scheme")
          }

          val codeVerifier = request.l
          if (codeVerifier != null) {
            gc.m_2.a(codeVerifier)
          }
          com.bumptech.glide.d_2.j(authorizationCode, "authorization code must not be empty")

          val properties = J4.v0_2.c(m, gc.t_2.k)
          // An empty scope is passed on as null rather than as an empty string.
          val scope = if (TextUtils.isEmpty(request.k)) null else request.k

          // A missing redirect URI also throws, but only after the other inputs have been checked.
          if (redirectUri == null) {
            throw IllegalStateException(
                "no redirect URI specified on token request for code exchange")
          }
          val tokenRequest = gc.t_2(
              configuration,
              clientId,
              scope,
              "authorization_code",
              redirectUri,
              null,
              authorizationCode,
              null,
              codeVerifier,
              Collections.unmodifiableMap(properties))

          val tokenCallback = ResultCallback(activity,
              8)
          authService.f(tokenRequest, tokenCallback)
        }
        }
      5 -> {
        p1 as Unit
        val intent = com.bumptech.glide.e_2.b0(this.activity, RoutingDestination.HomeScreen, null)
        if (intent != null) {
          activity.startActivity(intent)
        }
        activity.finish()
        }
      6 -> {
        p1 as gc.b_2
        val serviceConfiguration = p1.b()
        // Logout runs only when p1.b() and its c are both non-null. Otherwise this kind does
        // nothing.
        if (serviceConfiguration != null && serviceConfiguration.c != null) {
          val completedIntent = Intent(activity, ChooseCountryActivity::class.java)
          val serviceConfig = p1.b()!!

          val additionalParams = HashMap<String, String>()
          com.bumptech.glide.d_2.i(serviceConfig, "configuration cannot be null")
          val state = a3.d_2.i()
          if (state != null) {
            com.bumptech.glide.d_2.h(state, "state must not be empty")
          }
          val idTokenHint = p1.c()
          if (idTokenHint != null) {
            com.bumptech.glide.d_2.h(idTokenHint, "idTokenHint must not be empty")
          }
          val endSessionURI = Uri.parse("c2c-android:/oauth2/logout")
          val r = gc.n_2(
              serviceConfig, idTokenHint, endSessionURI, state,
              null, com.google.android.recaptcha.internal.a_2.v(additionalParams))
          val authService = activity.authSession
          if (authService != null) {
            // No cancel intent is given. Request code 200 keeps this PendingIntent distinct from
            // the two with code 100 used for sign-in.
            authService.e(
              r,
              PendingIntent.getActivity(activity, 200, completedIntent, PendingIntent.FLAG_MUTABLE),
              null, authService.c().a())
            }
          }
        }
      7 -> {
        p1 as ChangeCountryListUiModel
        val countryCode = p1.countryList
        val parameterRegistry = p1.currentCountry
        val previousDialog = p1.dividerAfter
        // Picking a country in the dialog goes to kind 2, which calls selectCountry with false.
        // Cancelling goes to DialogDismissCallback kind 1.
        val selectionHandler = ChooseCountryAction(activity, 2)
        val dialogDismissCallback = DialogDismissCallback(activity,
            1)
        (activity.binding!! as ChooseCountryBinding).selectableField.clearFocus()
        val dialogType = SelectionType.COUNTRY

        val eventHandler = SelectionDataDialog()
        // Arguments are passed under the keys arg1 to arg4: selection type, country list, current
        // country and dividerAfter.
        eventHandler.arguments = a3.d_2.d(
            Pair("arg1", dialogType),
            Pair("arg2", countryCode),
            Pair("arg3", parameterRegistry),
            Pair("arg4", previousDialog))

        eventHandler.onSelectCallback = SelectionCallbackAdapter(1, selectionHandler)

        eventHandler.onCancelCallback = OptionalCallbackAction(dialogDismissCallback, 2)
        eventHandler.show(activity.supportFragmentManager, "tag1")
        }
      8 -> {
        p1 as SelectableDataUi
        val selectedData = (this.activity.binding!! as
            ChooseCountryBinding).selectableField
        selectedData.setData(p1)
        }
      9 -> {
        p1 as Unit
        this.activity.recreate()
        }
      else -> {
        p1 as Unit
        val applicationContext = activity.applicationContext
        var meestShortcutActi: Context? = applicationContext
        // The application context is used only when it is an ApplicationProvider. Otherwise the
        // shortcut flow is skipped, but the activity still finishes.
        if (applicationContext !is ApplicationProvider) {
          meestShortcutActi = null
        }
        if (meestShortcutActi != null) {
          (meestShortcutActi as MeestApp).startShortCutParcelCreationFlow()
        }
        activity.finish()
        }
    }
  }
}
