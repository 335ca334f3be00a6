/*
 * Builds the object for one dependency-injection definition, with the integer kind chosen at
 * construction deciding whether a use case, view model, network client or Gson instance is
 * created. Each call to invoke resolves its collaborators from the Koin scope given as the first
 * argument, and the parameters holder is never read. Kinds never call each other directly; a view
 * model such as kind 23 gets its use cases from the same scope, so every type it requests must
 * have a definition there. Kind 27 builds an OkHttp client and a Retrofit instance around whatever
 * Gson the scope provides.
 */
package app.di4

import repository.SettingsRepository
import account.GetMeasurementsUseCase
import account.GetSettingsUseCase
import account.GetUserDataUseCase
import account.GetUserUseCase
import account.AddressChangeUseCase
import account.LogoutUseCase
import account.UserProfileValidationUseCase
import account.ValidateUserDataUseCase
import address.autocomplete.AddressAutocompleteUseCase
import address.ui.UserAddressesViewModel
import analytics.CompositeAnalyticsHandler
import retrofit2.Retrofit
import app.callbacks2.AccountSettingsViewModel
import app.domain2.PhoneNumberHelper
import app.domain3.LocalPrefsStore
import app.domain7.ErrorResultMapper
import app.domain7.HeaderInterceptor
import app.locale.LocaleManager
import app.passwordrule.ClockProvider
import app.passwordvalidation.PasswordValidationUseCase
import app.passwordvalidation.PasswordValidator
import app.phoneverification.PhoneVerificationViewModel
import app.timer.NetworkStatusProvider
import storage.EncryptedPreferenceStore as LocalApplicationSettingsRepository
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialogViewModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionViewModel
import com.elmelix.meestsettings.domain.usecase.ChangePasswordUseCase
import com.elmelix.meestsettings.domain.usecase.DeleteUserAccountUseCase
import com.elmelix.meestsettings.domain.usecase.GetAvailableCountriesEntityUseCase
import com.elmelix.meestsettings.domain.usecase.GetAvailableCountriesUseCase
import com.elmelix.meestsettings.domain.usecase.GetAvailableCurrencyUseCase
import com.elmelix.meestsettings.domain.usecase.GetLanguageListUseCase
import com.elmelix.meestsettings.domain.usecase.GetUserAddressesUseCase
import com.elmelix.meestsettings.domain.usecase.StoreAvailableCountriesUseCase
import com.elmelix.meestsettings.domain.usecase.UpdateMyAddressUseCase
import com.elmelix.meestsettings.domain.usecase.UpdatePersonalDataUseCase
import com.elmelix.meestsettings.domain.usecase.UpdateUserLocationsUseCase
import com.elmelix.meestsettings.domain.usecase.UpdateUserPhoneUseCase
import com.elmelix.meestsettings.domain.usecase.VerifyPhoneNumberUseCase
import com.elmelix.meestsettings.domain.usecase.WriteUserDataUseCase
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressViewModel
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient.Builder as OkHttpClientBuilder
import com.chuckerteam.chucker.api.ChuckerCollector
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import com.google.gson.Gson as AppConfig
import connectivity.CheckInternetConnectionUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import calladapter.CallAdapterFactory
import validation.FormValidator
import retrofit2.converter.gson.GsonConverterFactory

// Koin definition; kind selects which instance is built.
class DefinitionFactory(val kind: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Every branch returns a non-null value even though Function2 allows Any?. A missing
     * dependency makes p1.get throw before the target object is constructed, so a partly built
     * instance is never returned.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Kinds 0 to 28 are mapped explicitly. Any other value, such as 29 or -1, falls through to
        // the else branch and yields an ErrorResultMapper rather than an error.
        return when (kind) {
            // Kinds 0, 1, 2, 4, 5, 7, 10, 11, 12, 14, 15, 17, 18 and 19 each wrap only the
            // SettingsRepository from the scope, so they share whatever lifetime that repository
            // was registered with.
            0 -> LogoutUseCase(p1.get<SettingsRepository>())
            1 -> GetSettingsUseCase(p1.get<SettingsRepository>())
            2 -> GetUserAddressesUseCase(p1.get<SettingsRepository>())
            // The validator is resolved from the scope, so this definition needs a
            // PasswordValidator registered there, such as the one kind 6 builds.
            3 -> PasswordValidationUseCase(
                p1.get<PasswordValidator>(),
                p1.get<ResourceProvider>(),
            )
            4 -> UpdatePersonalDataUseCase(p1.get<SettingsRepository>())
            5 -> GetUserDataUseCase(p1.get<SettingsRepository>())
            6 -> {
                // the resolved repository is not passed on
                p1.get<LocalApplicationSettingsRepository>()
                // The lookup above runs first, so building the validator still fails when no
                // EncryptedPreferenceStore is registered, even though the validator itself takes
                // no arguments.
                PasswordValidator()
            }
            7 -> DeleteUserAccountUseCase(p1.get<SettingsRepository>())
            // This one reads only ResourceProvider and does not touch the repository.
            8 -> GetMeasurementsUseCase(p1.get<ResourceProvider>())
            9 -> UpdateUserLocationsUseCase(
                p1.get<SettingsRepository>(),
                p1.get<ResourceProvider>(),
            )
            10 -> UpdateMyAddressUseCase(p1.get<SettingsRepository>())
            11 -> WriteUserDataUseCase(p1.get<SettingsRepository>())
            12 -> UpdateUserPhoneUseCase(p1.get<SettingsRepository>())
            // Verifying a phone number also requires a CompositeAnalyticsHandler definition in the
            // scope, alongside the repository.
            13 -> VerifyPhoneNumberUseCase(
                p1.get<SettingsRepository>(),
                p1.get<CompositeAnalyticsHandler>(),
            )
            14 -> ChangePasswordUseCase(p1.get<SettingsRepository>())
            15 -> GetUserUseCase(p1.get<SettingsRepository>())
            16 -> {
                // the resolved dependencies are not passed on
                p1.get<ResourceProvider>()
                p1.get<PhoneNumberHelper>()
                // Both lookups above must succeed for this definition to resolve, even though the
                // use case is constructed with no arguments.
                ValidateUserDataUseCase()
            }
            17 -> GetLanguageListUseCase(p1.get<SettingsRepository>())
            18 -> GetAvailableCurrencyUseCase(p1.get<SettingsRepository>())
            19 -> StoreAvailableCountriesUseCase(p1.get<SettingsRepository>())
            // Takes no dependencies, so it resolves in any scope.
            20 -> SelectionViewModel()
            // Needs both a PlacesClient and an AutocompleteSessionToken to be registered.
            21 -> SearchPlaceDialogViewModel(p1.get<PlacesClient>(), p1.get<AutocompleteSessionToken>())
            22 -> {
                // Resolved into a local first, then passed as the second constructor argument,
                // between the network status provider and the phone update use case.
                val verifyPhoneNumberUseCase = p1.get<VerifyPhoneNumberUseCase>()
                PhoneVerificationViewModel(
                    p1.get<NetworkStatusProvider>(),
                    verifyPhoneNumberUseCase,
                    p1.get<UpdateUserPhoneUseCase>(),
                    p1.get<ResourceProvider>(),
                )
            }
            23 -> {
                // Twenty-five arguments are gathered, but the locals are resolved in one order and
                // passed in another. For example, placesClient is looked up sixteenth but passed
                // twentieth. When adding a dependency, the constructor's parameter order decides
                // where it goes, not the order of these lookups.
                val updatePersonalDataUseCase = p1.get<UpdatePersonalDataUseCase>()
                val userProfileValidationUseCase = p1.get<UserProfileValidationUseCase>()
                val getLanguageListUseCase = p1.get<GetLanguageListUseCase>()
                val getAvailableCurrencyUseCase = p1.get<GetAvailableCurrencyUseCase>()
                val storeAvailableCountriesUseCase = p1.get<StoreAvailableCountriesUseCase>()
                val getMeasurementsUseCase = p1.get<GetMeasurementsUseCase>()
                val resourceProvider = p1.get<ResourceProvider>()
                val localeManager = p1.get<LocaleManager>()
                val updateUserLocationsUseCase = p1.get<UpdateUserLocationsUseCase>()
                val passwordValidationUseCase = p1.get<PasswordValidationUseCase>()
                val clockProvider = p1.get<ClockProvider>()
                val deleteUserAccountUseCase = p1.get<DeleteUserAccountUseCase>()
                val getAvailableCountriesUseCase = p1.get<GetAvailableCountriesUseCase>()
                val updateMyAddressUseCase = p1.get<UpdateMyAddressUseCase>()
                val addressAutocompleteUseCase = p1.get<AddressAutocompleteUseCase>()
                val placesClient = p1.get<PlacesClient>()
                val addressChangeUseCase = p1.get<AddressChangeUseCase>()
                val getAvailableCountriesEntityUseCase = p1.get<GetAvailableCountriesEntityUseCase>()
                val formValidator = p1.get<FormValidator>()
                val updateUserPhoneUseCase = p1.get<UpdateUserPhoneUseCase>()
                // Every argument here has a distinct type, so a positional slip shows up as a
                // compile error rather than a silent swap.
                AccountSettingsDetailsViewModel(
                    updatePersonalDataUseCase,
                    userProfileValidationUseCase,
                    getLanguageListUseCase,
                    getAvailableCurrencyUseCase,
                    storeAvailableCountriesUseCase,
                    getMeasurementsUseCase,
                    resourceProvider,
                    localeManager,
                    updateUserLocationsUseCase,
                    passwordValidationUseCase,
                    clockProvider,
                    deleteUserAccountUseCase,
                    getAvailableCountriesUseCase,
                    updateMyAddressUseCase,
                    getAvailableCountriesEntityUseCase,
                    addressAutocompleteUseCase,
                    addressChangeUseCase,
                    formValidator,
                    updateUserPhoneUseCase,
                    placesClient,
                    p1.get<LogoutUseCase>(),
                    p1.get<CheckInternetConnectionUseCase>(),
                    p1.get<GetSettingsUseCase>(),
                    p1.get<CompositeAnalyticsHandler>(),
                    p1.get<LocalPrefsStore>(),
                )
            }
            // Four of the five collaborators are the use cases that kinds 19, 11, 5 and 14 build
            // when those are the registered definitions.
            24 -> AccountSettingsViewModel(
                p1.get<StoreAvailableCountriesUseCase>(),
                p1.get<WriteUserDataUseCase>(),
                p1.get<GetUserDataUseCase>(),
                p1.get<ChangePasswordUseCase>(),
                p1.get<ResourceProvider>(),
            )
            25 -> UserAddressesViewModel(p1.get<GetUserAddressesUseCase>())
            // No kind in this factory builds AddressChangeUseCase, so resolution depends on
            // another definition of it in the scope.
            26 -> AddNewAddressViewModel(
                p1.get<AddressChangeUseCase>(),
                p1.get<ResourceProvider>(),
            )
            27 -> {
                // This Gson instance drives the converter below, so its settings decide how every
                // request and response body is serialized.
                val appConfig = p1.get<AppConfig>()
                // The Android context comes from Koin's application setup and is passed to the
                // header interceptor and the collector.
                val context = p1.androidContext()
                val localPrefsStore = p1.get<LocalPrefsStore>()
                val httpClient = (
                    OkHttpClientBuilder().apply {
                        // Connect, read and write each allow 120 seconds, so a stalled call can
                        // wait up to two minutes in each phase before failing.
                        connectTimeout(120, TimeUnit.SECONDS)
                        readTimeout(120, TimeUnit.SECONDS)
                        writeTimeout(120, TimeUnit.SECONDS)
                        // Application interceptors run in the order they were added. Headers are
                        // therefore set before the logging interceptor sees the request, and any
                        // logged request includes them.
                        addInterceptor(HeaderInterceptor(context, localPrefsStore))
                        // the collector is created but not attached to anything
                        ChuckerCollector(context)
                        // Created with its default level, NONE, so nothing is logged unless a
                        // level is set.
                        addInterceptor(LoggingInterceptor())
                    }
                ).build()
                Retrofit.Builder().apply {
                    baseUrl("https://api.example/")
                    // Replaces Retrofit's default client with the one built above, so the timeouts
                    // and interceptors apply to every call.
                    client(httpClient)
                    addConverterFactory(GsonConverterFactory.create(appConfig))
                    // Retrofit consults its built-in converters before this Gson factory, and it
                    // tries this call adapter factory before its default ones.
                    addCallAdapterFactory(CallAdapterFactory())
                }.build()
            }
            // A plain Gson with default settings. Kind 27 and the else branch resolve Gson through
            // the scope, so they receive an instance from here only if this is the registered Gson
            // definition.
            28 -> AppConfig()
            else -> ErrorResultMapper(p1.get<ResourceProvider>(), p1.get<AppConfig>())
        }
    }
}
