package com.elmelix.meestauth.presentation.scene.countries

import android.os.Bundle
import authdata.AuthContext
import app.presentation.base.BaseActivity
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.elmelix.meestauth.R
import component.DependencyComponent
import container.DependencyContainer
import country.AuthResultTask
import country.CountryClickAction
import country.CountryObserver
import auth.country.CountryViewModel
import databinding.ActivityChooseCountryBinding
import globals.AppGlobals
import livedata.LiveDataObserver
import net.openid.appauth.AuthorizationException
import oauth.AuthResponse
import oauth.SignOutRequest
import oauth.SignOutResult
import org.json.JSONException
import org.json.JSONObject
import scoping.ScopeLookup
import session.AuthSession
import ui.onViewTap

class ChooseCountryActivity : BaseActivity<ActivityChooseCountryBinding>(), DependencyComponent {

    /**
     * NONE mode skips locking, so the view model must only be touched from the main thread; it
     * resolves against this activity's own store and scope.
     */
    val viewModel: CountryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = ScopeLookup.scopeOf(this)
        e_2.p0(CountryViewModel::class, store, extras, null, scope, null) as CountryViewModel
    }

    /**
     * Resolved once from the root scope on first use; SYNCHRONIZED lets any thread read it.
     */
    private val sessionLazy: Lazy<AuthContext> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().registry.rootScope.resolve(null, null, AuthContext::class) as AuthContext
    }
    /**
     * Created fresh in every onStart and disposed in onStop, so it is null before the first start
     * and stale after a stop.
     */
    var authSession: AuthSession? = null

    /**
     * Rebuilding the activity reruns onCreate, so every observer and click callback is registered
     * again against the ready app.
     */
    override fun onAppReady() {
        recreate()
    }

    override fun getKoin(): DependencyContainer = AppGlobals.dependencyContainer()

    override fun createBinding(): ActivityChooseCountryBinding {
        val binding = ActivityChooseCountryBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Observers are bound to this lifecycle, so they stop with the activity and a recreate
        // never duplicates them.
        observeViewModel(viewModel)
        LiveDataObserver.observe(this, viewModel.loadingState, CountryObserver(this, 3))
        LiveDataObserver.observe(this, viewModel.errorMessage, CountryObserver(this, 4))
        LiveDataObserver.observe(this, viewModel.countries, CountryObserver(this, 5))
        LiveDataObserver.observe(this, viewModel.selectedCountry, CountryObserver(this, 6))
        LiveDataObserver.observe(this, viewModel.languages, CountryObserver(this, 7))
        LiveDataObserver.observe(this, viewModel.selectedLanguage, CountryObserver(this, 8))
        LiveDataObserver.observe(this, viewModel.authRequest, CountryObserver(this, 9))
        LiveDataObserver.observe(this, viewModel.configTransition, CountryObserver(this, 10))
        LiveDataObserver.observe(this, viewModel.authSuccess, CountryObserver(this, 0))
        LiveDataObserver.observe(this, viewModel.authFailure, CountryObserver(this, 1))

        binding!!.run {
            countryPickerField.setOnSelectClickCallback(CountryClickAction(this@ChooseCountryActivity, 0))
            btnContinue.onViewTap(CountryClickAction(this@ChooseCountryActivity, 2))
            // The greeting is built from a resource each time, so it follows the current locale
            // after a recreate.
            welcomeText.text = "👋 ${getString(R.string.signup_welcom_msg)}"
        }
    }

    override fun onStart() {
        super.onStart()
        // A new session per start pairs with the dispose in onStop, so at most one is alive while
        // visible.
        authSession = AuthSession(sessionLazy.value.context)
        val authIntent = intent
        // Collect the authorization, error and sign-out results carried by the intent extras.
        if (authIntent != null) {
            // A missing extra yields null, while a present but unparsable one throws and crashes
            // the start.
            val response: AuthResponse? = if (!authIntent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                null
            } else {
                try {
                    val stringExtra = authIntent.getStringExtra("net.openid.appauth.AuthorizationResponse")
                    AuthResponse.fromJson(JSONObject(stringExtra))
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed auth response", e)
                }
            }
            val exception: AuthorizationException? = if (!authIntent.hasExtra("net.openid.appauth.AuthorizationException")) {
                null
            } else {
                try {
                    val stringExtra = authIntent.getStringExtra("net.openid.appauth.AuthorizationException")
                    // Rejects a null or empty string before parsing, using the message text passed
                    // here.
                    d_2.h(stringExtra, "jsonStr cannot be null or empty")
                    AuthorizationException.fromJson(JSONObject(stringExtra))
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed exception data", e)
                }
            }
            var signOutResult: SignOutResult? = null
            if (authIntent.hasExtra("net.openid.appauth.EndSessionResponse")) {
                try {
                    val stringExtra = authIntent.getStringExtra("net.openid.appauth.EndSessionResponse")
                    val json = JSONObject(stringExtra)
                    // The sign-out result cannot be built without its originating request, so its
                    // absence is treated as malformed input.
                    if (!json.has("request")) {
                        throw IllegalArgumentException("authorization request not provided and not found in JSON")
                    }
                    signOutResult = SignOutResult(
                        SignOutRequest.fromJson(json.getJSONObject("request")),
                        c_2.r(json, "state")
                    )
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed auth response", e)
                }
            }
            // Runs even when all three results are null, so the task must accept an intent with no
            // auth extras; the intent is reread on every start.
            viewModel.authExecutor.execute(AuthResultTask(response, viewModel, exception, signOutResult, 1))
        }
    }

    override fun onStop() {
        authSession?.dispose()
        super.onStop()
    }

}
