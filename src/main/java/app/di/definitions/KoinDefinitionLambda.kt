/*
 * Builds one of thirty kinds of object for the Koin container, picked by a fixed integer given at
 * construction. The objects are view models, Google and Firebase clients, a Retrofit HTTP stack
 * and the API interfaces made from it, a user repository, mappers and use cases. Koin calls invoke
 * with the current scope each time it needs an instance. Every constructor argument is pulled back
 * out of that same scope by type, so each object depends on other definitions being registered,
 * and this class can build some of those itself. Whether a result is shared or rebuilt on each
 * request depends on how the lambda is registered with Koin.
 */
package app.di.definitions

import account.AddressChangeUseCase
import account.GetStatesUseCase
import account.UserProfileValidationUseCase
import analytics.CompositeAnalyticsHandler
import org.koin.android.ext.koin.androidContext
import retrofit2.Retrofit
import calladapter.CallAdapterFactory
import app.passwordrule.ClockProvider
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.firebase.auth.FirebaseAuth
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.PickUpViewModel
import com.elmelix.meestcreateparcel.domain.usecase.AddPromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetNonCompensatedItemsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetPickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetLandaTroUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetSummaryDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetTaxesDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveNewParcelZipUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveSignatureUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateRalreTixUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.StoreDeliveryOptionsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetNearestAgentPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.support.GetSupportLinksByCountryUseCase
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryViewModel
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import com.elmelix.meestsettings.domain.usecase.GetAvailableCountriesEntityUseCase
import com.elmelix.meestsettings.domain.usecase.GetAvailableCountriesUseCase
import com.google.gson.Gson as AppConfig
import retrofit2.Retrofit as AppConfigStore
import contactsupport.ContactSupportTracker
import retrofit2.converter.gson.GsonConverterFactory
import app.network.api.CoreApiService
import app.domain6.CountryPickUpMapper
import api.ParcelApi
import core.network.SelectDeliveryOptionUseCase
import app.deliveryoptions.DeliveryOptionsViewModel
import kotlinx.coroutines.Dispatchers
import errors.ErrorSource
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import app.domain7.TokenAuthenticator
import httpclient.HttpClientFactory.buildHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parcel.usecase.AgreementCheckboxesUseCase
import app.parcel.usecase.DeliveryDetailsValidationUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ObserveParcelLoadingUseCase
import app.parcel.usecase.PriceModel
import com.elmelix.meestcreateparcel.domain.usecase.RemovePromoCodeUseCase
import app.parcel.usecase.TelviDorUseCase
import app.domain2.PhoneNumberHelper
import usecase.GetDefaultDateSlotsListUseCase
import usecase.GetDefaultTimeSlotsListUseCase
import app.domain3.LocalPrefsStore
import landatro.LandaTroViewModel
import app.settings.network.PhoneApi
import app.settings.network.ProfileApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import repository.SettingsRepository
import app.createparcel.signature.SignatureViewModel
import storage.EncryptedPreferenceStore
import app.support2.ContactSupportViewModel
import app.taxes.TaxesViewModel
import app.account.UserMapper
import validation.FormValidator

// Koin viewModel/single definition bodies; [kind] selects which one is built.
public class KoinDefinitionLambda(
    @JvmField val kind: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns Any, so the caller must treat the result as the type the definition was declared
     * with. Nothing here checks that a kind matches that declared type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Kinds 0 to 28 each map to exactly one type. Every other value, including negatives,
        // falls to the else branch and yields an AddressChangeUseCase, so a mistyped kind raises
        // no error and just builds that object.
        return when (kind) {
            0 -> {
                val koinScope = scope
                // Each get call resolves by its type argument, in argument order. If the scope has
                // no definition for a type, Koin throws before the view model is constructed.
                LandaTroViewModel(
                    getLandaTroUseCase = koinScope.get<GetLandaTroUseCase>(),
                    analyticsManager = koinScope.get<CompositeAnalyticsHandler>(),
                )
            }
            1 -> {
                val koinScope = scope
                // Takes thirteen dependencies. The argument for validatePromoCodeUseCase has no
                // explicit type, so Kotlin infers it from the constructor parameter. Injection
                // follows the type, not the argument name: for example, getSummaryLinksUseCase
                // receives a TelviDorUseCase.
                SummaryViewModel(
                    getSummaryDataUseCase = koinScope.get<GetSummaryDataUseCase>(),
                    getParcelCreationFlowUseCase = koinScope.get<ObserveParcelCreationUseCase>(),
                    submitParcelUseCase = koinScope.get<SubmitParcelUseCase>(),
                    setParcelCreationFlagUseCase = koinScope.get<SetParcelCreationFlagUseCase>(),
                    getSummaryLinksUseCase = koinScope.get<TelviDorUseCase>(),
                    validatePromoCodeUseCase = scope.get(),
                    addPromoCodeUseCase = koinScope.get<AddPromoCodeUseCase>(),
                    removePromoCodeUseCase = koinScope.get<RemovePromoCodeUseCase>(),
                    analyticsManager = koinScope.get<CompositeAnalyticsHandler>(),
                    observeAlertsUseCase = koinScope.get<ObserveParcelLoadingUseCase>(),
                    validateRalreTixUseCase = koinScope.get<ValidateRalreTixUseCase>(),
                    getSummaryDynamicCheckboxesUseCase = koinScope.get<AgreementCheckboxesUseCase>(),
                    resourceProvider = koinScope.get<ResourceProvider>(),
                )
            }
            2 -> {
                val koinScope = scope
                // Asks for the same SubmitParcelUseCase, SetParcelCreationFlagUseCase and
                // ObserveParcelCreationUseCase types as kind 1. Whether both view models share
                // those instances depends on how those types are registered.
                SignatureViewModel(
                    saveSignatureUseCase = koinScope.get<SaveSignatureUseCase>(),
                    submitParcelUseCase = koinScope.get<SubmitParcelUseCase>(),
                    setParcelCreationFlagUseCase = koinScope.get<SetParcelCreationFlagUseCase>(),
                    getParcelCreationFlowUseCase = koinScope.get<ObserveParcelCreationUseCase>(),
                    analyticsManager = koinScope.get<CompositeAnalyticsHandler>(),
                    validateParcelSignatureUseCase = koinScope.get<DeliveryDetailsValidationUseCase>(),
                )
            }
            3 -> {
                val koinScope = scope
                TaxesViewModel(
                    getTaxesDataUseCase = koinScope.get<GetTaxesDataUseCase>(),
                    getNonCompensatedItemsUseCase = koinScope.get<GetNonCompensatedItemsUseCase>(),
                )
            }
            4 -> {
                val koinScope = scope
                PickUpViewModel(
                    getDefaultDateSlotsListUseCase = koinScope.get<GetDefaultDateSlotsListUseCase>(),
                    getDefaultTimeSlotsListUseCase = koinScope.get<GetDefaultTimeSlotsListUseCase>(),
                    resourceProvider = koinScope.get<ResourceProvider>(),
                )
            }
            5 -> {
                val koinScope = scope
                ContactSupportViewModel(
                    getSupportLinksByCountryUseCase = koinScope.get<GetSupportLinksByCountryUseCase>(),
                    supportClickUseCase = koinScope.get<ContactSupportTracker>(),
                )
            }
            6 -> {
                val koinScope = scope
                ErrorSource(resourceProvider = koinScope.get<ResourceProvider>())
            }
            7 -> {
                val koinScope = scope
                ChangeCountryViewModel(
                    parcelCreationMode = koinScope.get<ObserveParcelCreationUseCase>(),
                    saveAddress = koinScope.get<SaveNewParcelZipUseCase>(),
                    resourceProvider = koinScope.get<ResourceProvider>(),
                )
            }
            8 -> {
                val koinScope = scope
                // As in kind 1, types decide what is injected. filterDeliveryOptionsUseCase is
                // given a PriceModel, and prepareSelectedDeliveryOptionUseCase is given a
                // ParcelApi.
                DeliveryOptionsViewModel(
                    getDeliveryOptionUseCase = koinScope.get<GetDeliveryOptionUseCase>(),
                    filterDeliveryOptionsUseCase = koinScope.get<PriceModel>(),
                    resourceProvider = koinScope.get<ResourceProvider>(),
                    prepareSelectedDeliveryOptionUseCase = koinScope.get<ParcelApi>(),
                    getParcelCreationFlowUseCase = koinScope.get<ObserveParcelCreationUseCase>(),
                    getNearestAgentPudoUseCase = koinScope.get<GetNearestAgentPudoUseCase>(),
                    storeDeliveryOptionsUseCase = koinScope.get<StoreDeliveryOptionsUseCase>(),
                    getPickUpWindowsUseCase = koinScope.get<GetPickUpWindowsUseCase>(),
                    updateDeliveryCarUseCase = koinScope.get<SelectDeliveryOptionUseCase>(),
                )
            }
            // Places.createClient requires Places to have been initialized beforehand, otherwise
            // it throws IllegalStateException. androidContext also throws if Koin was started
            // without an Android context.
            9 -> Places.createClient(scope.androidContext())
            // Creates a fresh session token on every call. If this is registered as a single,
            // every autocomplete request made with it falls into one session.
            10 -> AutocompleteSessionToken.newInstance()
            11 -> PhoneNumberHelper(scope.androidContext())
            // getInstance returns the instance for the default FirebaseApp, so repeated calls give
            // the same object and no scope dependency is needed.
            12 -> FirebaseAuth.getInstance()
            13 -> {
                val koinScope = scope
                Identity.getSignInClient(koinScope.androidContext())
            }
            14 -> {
                val koinScope = scope
                // Needs a PhoneNumberHelper, which kind 11 can build from the Android context.
                UserMapper(
                    resourceProvider = koinScope.get<ResourceProvider>(),
                    phoneNumberHelper = koinScope.get<PhoneNumberHelper>(),
                )
            }
            15 -> {
                val koinScope = scope
                // Gathers eight dependencies. The PhoneApi and ProfileApi it asks for are the
                // kinds of object that kinds 20 and 22 create, and the ErrorResultMapper is the
                // kind that kind 23 builds.
                UserRepositoryImpl(
                    mapper = koinScope.get<UserMapper>(),
                    coreMapper = koinScope.get<CountryPickUpMapper>(),
                    apiService = koinScope.get<ProfileApi>(),
                    coreApiService = koinScope.get<CoreApiService>(),
                    resourceProvider = koinScope.get<ResourceProvider>(),
                    preference = koinScope.get<LocalPrefsStore>(),
                    phoneApiService = koinScope.get<PhoneApi>(),
                    responseErrorHandler = koinScope.get<ErrorResultMapper>(),
                )
            }
            // Wraps whatever LocalPrefsStore the scope resolves.
            16 -> EncryptedPreferenceStore(scope.get<LocalPrefsStore>())
            // With SupervisorJob, a failing child coroutine cancels neither this scope nor its
            // other children. Dispatchers.Default runs work on the shared background pool. Each
            // call makes a new, independent scope that nothing here ever cancels.
            17 -> CoroutineScope(SupervisorJob() + Dispatchers.Default)
            18 -> {
                val koinScope = scope
                // The gson argument has no explicit type and is inferred from the
                // ResponseInterceptor constructor parameter.
                ResponseInterceptor(
                    gson = scope.get(),
                    prefs = koinScope.get<LocalPrefsStore>(),
                )
            }
            19 -> {
                val koinScope = scope
                // AppConfig is an import alias for Gson. Kind 21 builds a plain Gson of that type.
                val gson = koinScope.get<AppConfig>()
                // Passes the authenticator, the interceptor, the context and the prefs in the
                // order buildHttpClient declares. Resolving ResponseInterceptor pulls in kind 18's
                // own Gson and prefs dependencies first.
                val okHttpClient = buildHttpClient(
                    koinScope.get<TokenAuthenticator>(),
                    koinScope.get<ResponseInterceptor>(),
                    koinScope.androidContext(),
                    koinScope.get<LocalPrefsStore>(),
                )
                // Retrofit's baseUrl throws IllegalArgumentException unless the URL's path ends in
                // a slash. Request and response bodies are converted with the Gson resolved above,
                // and CallAdapterFactory decides which service method return types are supported.
                Retrofit.Builder()
                    .baseUrl("https://parcels.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(CallAdapterFactory())
                    .build()
            }
            // AppConfigStore is an import alias for Retrofit. create returns a new proxy
            // implementing the interface on every call, all sharing the one Retrofit instance the
            // scope resolves.
            20 -> scope.get<AppConfigStore>().create(PhoneApi::class.java)
            // A default Gson with no custom type adapters or naming policy, so JSON field names
            // must match Kotlin property names.
            21 -> AppConfig()
            22 -> scope.get<AppConfigStore>().create(ProfileApi::class.java)
            23 -> {
                val koinScope = scope
                // The Gson argument is inferred from the ErrorResultMapper constructor parameter,
                // as in kind 18.
                ErrorResultMapper(resourceProvider = koinScope.get<ResourceProvider>(), gson = scope.get())
            }
            24 -> {
                val koinScope = scope
                // Kinds 24, 25 and 27 all resolve SettingsRepository. A single registration of
                // that type therefore serves all three use cases.
                GetAvailableCountriesEntityUseCase(repository = koinScope.get<SettingsRepository>())
            }
            25 -> {
                val koinScope = scope
                GetAvailableCountriesUseCase(repository = koinScope.get<SettingsRepository>())
            }
            // Takes no dependencies, so it cannot fail on missing definitions.
            26 -> ClockProvider()
            27 -> {
                val koinScope = scope
                GetStatesUseCase(repository = koinScope.get<SettingsRepository>())
            }
            28 -> {
                val koinScope = scope
                // Resolves a ResourceProvider and a FormValidator from the scope.
                UserProfileValidationUseCase(
                    resourceProvider = koinScope.get<ResourceProvider>(),
                    userDataValidator = koinScope.get<FormValidator>(),
                )
            }
            else -> AddressChangeUseCase()
        }
    }
}
