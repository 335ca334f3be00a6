/*
 * Hosts the country picker and finishes the OpenID sign-in round trip. onCreate connects ten
 * view-model events to ChooseCountryAction handlers, and connects the picker and the continue
 * button to CountryClickAction handlers, each handler tagged with a different integer. Every
 * onStart opens a fresh AuthorizationService. It then reads any authorization response,
 * authorization error and end-session response from the launching intent's extras and hands all
 * three, any of them possibly null, to the view model's current-auth-state use case. onStop
 * disposes that service, and the view model is resolved lazily from the activity's Koin scope.
 */
package com.elmelix.meestauth.presentation.scene.countries

import android.os.Bundle
import app.domain7.ContextHolder
import app.presentation.base.BaseActivity
import com.elmelix.meestauth.R
import auth.country.AuthResponseCallback
import auth.country.ChooseCountryAction
import auth.country.CountryClickAction
import auth.country.CountryViewModel
import databinding.ActivityChooseCountryBinding
import observers.observe
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import net.openid.appauth.Preconditions
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import app.ui.util.viewSafeClick

class ChooseCountryActivity : BaseActivity<ActivityChooseCountryBinding>(), KoinComponent {

    companion object {
        const val DEFAULT_CODE = 100
    }

    /**
     * Created on first access, which is the observeViewModel call in onCreate on the main thread,
     * so no lazy locking is used; it lives in this activity's ViewModelStore and so survives
     * configuration changes.
     */
    @OptIn(KoinInternalApi::class)
    val viewModel: CountryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = getKoinScope()
        resolveViewModel(CountryViewModel::class, store, null, extras, null, scope, null)
    }

    /**
     * Resolved once from the global Koin container; its context backs every AuthorizationService
     * built in onStart.
     */
    private val sessionLazy: Lazy<ContextHolder> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ContextHolder>(ContextHolder::class, null, null)
    }
    /**
     * Replaced on every onStart and disposed in onStop; the disposed instance stays referenced
     * until the next onStart.
     */
    var authSession: AuthorizationService? = null

    override fun onAppReady() {
        // Rebuilds the activity, so onCreate runs again and re-registers every observer and click
        // callback.
        recreate()
    }

    /**
     * Pins KoinComponent lookups, such as the one in sessionLazy, to the global container.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun createBinding(): ActivityChooseCountryBinding {
        val binding = ActivityChooseCountryBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        observeViewModel(viewModel)
        observe(this, viewModel.configTransition, ChooseCountryAction(this, 3))
        observe(this, viewModel.endSessionEvent, ChooseCountryAction(this, 4))
        observe(this, viewModel.navigateDefault, ChooseCountryAction(this, 5))
        observe(this, viewModel.authSuccessEvent, ChooseCountryAction(this, 6))
        observe(this, viewModel.countryChangedEvent, ChooseCountryAction(this, 7))
        observe(this, viewModel.selectedCountryLiveData, ChooseCountryAction(this, 8))
        observe(this, viewModel.localeChangedEvent, ChooseCountryAction(this, 9))
        observe(this, viewModel.createParcelEvent, ChooseCountryAction(this, 10))
        observe(this, viewModel.trackParcelEvent, ChooseCountryAction(this, 0))
        observe(this, viewModel.pudoListEvent, ChooseCountryAction(this, 1))

        // The base onCreate must have set the binding by now, otherwise !! throws.
        binding!!.run {
            countryPickerField.onSelectClickCallback = CountryClickAction(this@ChooseCountryActivity, 0)
            btnContinue.viewSafeClick(CountryClickAction(this@ChooseCountryActivity, 2))
            welcomeText.text = "👋 ${getString(R.string.signup_welcom_msg)}"
        }
    }

    override fun onStart() {
        super.onStart()
        // A new service per start, paired with the dispose call in onStop.
        authSession = AuthorizationService(sessionLazy.value.context)
        val authIntent = intent
        // Collect the authorization, error and sign-out results carried by the intent extras.
        if (authIntent != null) {
            // A missing extra gives null, while an extra that holds unparsable JSON throws
            // IllegalArgumentException out of onStart instead of being passed on.
            val response: AuthorizationResponse? = if (!authIntent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                null
            } else {
                try {
                    val stringExtra = authIntent.getStringExtra("net.openid.appauth.AuthorizationResponse")
                    AuthorizationResponse.jsonDeserialize(JSONObject(stringExtra))
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed auth response", e)
                }
            }
            val exception: AuthorizationException? = if (!authIntent.hasExtra("net.openid.appauth.AuthorizationException")) {
                null
            } else {
                try {
                    val stringExtra = authIntent.getStringExtra("net.openid.appauth.AuthorizationException")
                    // Rejects an empty or null string before JSON parsing.
                    Preconditions.checkNotEmpty(stringExtra, "jsonStr cannot be null or empty")
                    AuthorizationException.fromJson(JSONObject(stringExtra))
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed exception data", e)
                }
            }
            var signOutResult: EndSessionResponse? = null
            if (authIntent.hasExtra("net.openid.appauth.EndSessionResponse")) {
                try {
                    val stringExtra = authIntent.getStringExtra("net.openid.appauth.EndSessionResponse")
                    val json = JSONObject(stringExtra)
                    // The nested request object is required to rebuild the response; state is
                    // optional and becomes null when absent.
                    if (!json.has("request")) {
                        throw IllegalArgumentException("authorization request not provided and not found in JSON")
                    }
                    signOutResult = EndSessionResponse.Builder(
                        EndSessionRequest.jsonDeserialize(json.getJSONObject("request"))
                    ).setState(if (json.has("state")) json.getString("state") else null).build()
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed auth response", e)
                }
            }
            // Runs on each onStart even when all three values are null, and the same intent extras
            // are read again every time the activity restarts.
            viewModel.getCurrentAuthStateUseCase.execute(AuthResponseCallback(response, viewModel, exception, signOutResult, 1))
        }
    }

    override fun onStop() {
        // Released before super.onStop; the next onStart creates a replacement.
        authSession?.dispose()
        super.onStop()
    }

}
