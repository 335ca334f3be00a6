/*
 * Supplies the bodies of Koin modules, plus a few callbacks that do nothing, as one function
 * object; the index given to the constructor picks which body invoke runs. Module branches cast
 * the argument to a Koin Module and register singletons or factories. Each of those is built by a
 * numbered definition object from a separate factory class and cast to Definition of the type it
 * is bound under. Three branches only group other modules through includes. Callback branches cast
 * their argument to the expected type and return Unit with no other effect. Definitions declared
 * here are not built until a dependency is first requested.
 */
package app.createparcel.handlers

import com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo.AgentPUDOInfoViewModel
import app.callbacks2.AccountSettingsViewModel
import account.ValidateUserDataUseCase
import account.AddressChangeUseCase
import account.GetMeasurementsUseCase
import account.GetSettingsUseCase
import account.GetStatesUseCase
import account.GetUserDataUseCase
import account.GetUserUseCase
import account.LogoutUseCase
import account.UserProfileValidationUseCase
import address.ui.UserAddressesViewModel
import android.content.ContentResolver
import android.location.LocationManager
import com.google.gson.Gson as AppConfig
import kotlinx.coroutines.CoroutineScope as ApplicationScope
import di.DefinitionDispatcher as AuthDefinitionLambda
import veltelix.api.AuthApi
import usecase.ResultBuilder
import categorysearch.CategorySearchViewModel
import app.passwordrule.ClockProvider
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import places.PlacesConfig
import places.PlacesInitializer
import java.util.Locale
import com.google.firebase.auth.FirebaseAuth
import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.common.utils.permissionsMappers.PermissionMapper
import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.PickUpViewModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialogViewModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionViewModel
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel as SenderDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryViewModel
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
import retrofit2.Retrofit as AppConfigStore
import mapper.CountryMapper
import app.di.definitions.SingleDefinitionFactory as CoreDefinitionLambda
import app.di.definitions.KoinDefinitionLambda as FeatureDefinitionLambda
import app.di.definitions.CreateParcelDefinition as ParcelDefinitionLambda
import app.di.definitions.ServiceHolder4.instance as parcelAndroidModule
import app.di.definitions.module as parcelDomainModule
import app.di.definitions.ServiceHolder6.instance as parcelLocalModule
import app.di.definitions.ServiceHolder2.instance as parcelNetworkModule
import app.di.definitions.ServiceHolder3.instance as parcelPlacesModule
import app.di.definitions.ServiceHolder5.instance as parcelRepositoryModule
import app.di.definitions.ServiceHolder8.instance as parcelUtilsModule
import app.di.definitions.ServiceHolder9.instance as parcelViewModelModule
import location.CurrentLocationChecker
import app.delivery.options.DeliveryOptionsHintsViewModel
import app.deliveryoptions.DeliveryOptionsViewModel
import com.squareup.picasso.OkHttp3Downloader as UriDownloader
import errors.ErrorSource
import com.google.android.gms.auth.api.identity.SignInClient as FirebaseAuthHelper
import app.di3.GoodsRequestMapper
import app.domain7.ContextHolder
import app.domain2.PhoneNumberHelper
import com.google.android.gms.location.FusedLocationProviderClient
import app.di3.ParcelMapper
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import com.squareup.picasso.Picasso
import app.account.UserMapper
import createparcel.callbacks.ParcelCreateViewModel
import repository.ParcelRepository
import permissions.PermissionChecker
import app.phoneverification.PhoneVerificationViewModel
import app.passwordvalidation.PasswordValidationUseCase
import landatro.LandaTroViewModel
import app.resources.ResourceWrapper
import app.callbacks.PhoneVerificationViewModel as SenderPhoneVerificationViewModel
import app.passwordvalidation.PasswordValidator
import app.di4.DefinitionFactory as DefinitionLambda
import app.di4.FactoryHolderB.factory as settingsFirebaseModule
import app.di4.FactoryHolderE.factory as settingsNetworkModule
import app.di4.FactoryHolderA.factory as settingsPlacesModule
import app.di4.FactoryHolderC.factory as settingsPreferencesModule
import app.di4.FactoryHolderD.factory as settingsRepositoryModule
import app.di4.FactoryHolderG.factory as settingsUseCaseModule
import app.di4.FactoryHolderH.factory as settingsViewModelModule
import app.settings.network.PhoneApi
import app.settings.network.ProfileApi
import storage.EncryptedPreferenceStore as DataSource
import repository.SettingsRepository
import app.createparcel.signature.SignatureViewModel
import app.support2.ContactSupportViewModel
import app.taxes.TaxesViewModel

/** Koin module bodies and small callbacks of the app setup, selected by [index]. */
@Suppress("UNCHECKED_CAST")
class KoinModuleLambda(
    private val index: Int,
) : (Any?) -> Any? {

    /**
     * Body of the settings use-case module, reached through branch 17. Each line registers one
     * singleton under the type argument of its cast, because single infers its reified type from
     * the definition's declared type; the number only picks which definition object the factory
     * class returns. Here DefinitionLambda uses 0 to 19 and FeatureDefinitionLambda uses 24 to 29.
     * A new binding needs a number that no other branch uses, or two types will share one numbered
     * definition.
     */
    private fun declareSettingsUseCases(p1: Any?): Any {
        // The caller must pass the Module being built; any other argument fails here with a
        // ClassCastException before anything is registered.
        val module = p1 as Module
        // The cast to Definition of a type is unchecked, since generics are erased. At runtime
        // only the function shape is verified, so a definition that returns some other object
        // still registers and fails only when a caller uses the resolved instance.
        module.single(definition = DefinitionLambda(4) as Definition<UpdatePersonalDataUseCase>)
        module.single(definition = FeatureDefinitionLambda(26) as Definition<ClockProvider>)
        module.single(definition = DefinitionLambda(3) as Definition<PasswordValidationUseCase>)
        module.single(definition = DefinitionLambda(5) as Definition<GetUserDataUseCase>)
        module.single(definition = DefinitionLambda(6) as Definition<PasswordValidator>)
        module.single(definition = DefinitionLambda(7) as Definition<DeleteUserAccountUseCase>)
        module.single(definition = DefinitionLambda(8) as Definition<GetMeasurementsUseCase>)
        module.single(definition = DefinitionLambda(9) as Definition<UpdateUserLocationsUseCase>)
        module.single(definition = DefinitionLambda(10) as Definition<UpdateMyAddressUseCase>)
        module.single(definition = DefinitionLambda(11) as Definition<WriteUserDataUseCase>)
        module.single(definition = DefinitionLambda(12) as Definition<UpdateUserPhoneUseCase>)
        module.single(definition = DefinitionLambda(13) as Definition<VerifyPhoneNumberUseCase>)
        module.single(definition = DefinitionLambda(14) as Definition<ChangePasswordUseCase>)
        module.single(definition = DefinitionLambda(15) as Definition<GetUserUseCase>)
        module.single(definition = DefinitionLambda(16) as Definition<ValidateUserDataUseCase>)
        module.single(definition = DefinitionLambda(17) as Definition<GetLanguageListUseCase>)
        module.single(definition = DefinitionLambda(18) as Definition<GetAvailableCurrencyUseCase>)
        module.single(definition = DefinitionLambda(19) as Definition<StoreAvailableCountriesUseCase>)
        module.single(definition = FeatureDefinitionLambda(24) as Definition<GetAvailableCountriesEntityUseCase>)
        module.single(definition = FeatureDefinitionLambda(25) as Definition<GetAvailableCountriesUseCase>)
        module.single(definition = FeatureDefinitionLambda(27) as Definition<GetStatesUseCase>)
        module.single(definition = FeatureDefinitionLambda(28) as Definition<UserProfileValidationUseCase>)
        module.single(definition = FeatureDefinitionLambda(29) as Definition<AddressChangeUseCase>)
        // Registration order inside a module does not set construction order. Koin builds a
        // singleton and resolves its dependencies on first request, so listing indexes 0 to 2 last
        // changes nothing at startup.
        module.single(definition = DefinitionLambda(0) as Definition<LogoutUseCase>)
        module.single(definition = DefinitionLambda(1) as Definition<GetSettingsUseCase>)
        module.single(definition = DefinitionLambda(2) as Definition<GetUserAddressesUseCase>)
        // Returns Unit so this branch gives invoke the same result as the inline module branches.
        return Unit
    }

    /**
     * Dispatches on index. Every branch, including 7 and 17, ends in Unit, so the return value
     * only satisfies the function type and carries no data.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // This callback only checks its argument: a ResultBuilder is cast and discarded, while
            // null or any other type throws instead of returning Unit.
            0 -> {
                p1 as ResultBuilder<*>
                Unit
            }

            1 -> {
                // The nullable cast lets a null exception through, so only a non-null argument of
                // another type fails.
                p1 as Exception?
                Unit
            }

            // Core singletons from CoreDefinitionLambda 0 to 6. ApplicationScope,
            // ResponseInterceptor, AppConfig, AppConfigStore and ErrorResultMapper are also bound
            // in branch 16, and the last three again in branch 26, each through its own definition
            // object. A change to one of these does not reach the others.
            2 -> {
                val module = p1 as Module
                // As a single, ApplicationScope is one instance per container, and every dependent
                // that resolves it shares that instance and its lifetime.
                module.single(definition = CoreDefinitionLambda(0) as Definition<ApplicationScope>)
                module.single(definition = CoreDefinitionLambda(1) as Definition<ResponseInterceptor>)
                module.single(definition = CoreDefinitionLambda(2) as Definition<AppConfig>)
                module.single(definition = CoreDefinitionLambda(3) as Definition<AppConfigStore>)
                module.single(definition = CoreDefinitionLambda(4) as Definition<ResourceWrapper>)
                module.single(definition = CoreDefinitionLambda(5) as Definition<UriDownloader>)
                module.single(definition = CoreDefinitionLambda(6) as Definition<ErrorResultMapper>)
                Unit
            }

            // Places module. The client and session token come from numbered definitions, while
            // PlacesConfig and PlacesInitializer are built inline by lambdas that run inside
            // Koin's definition scope, where androidContext and get are available.
            3 -> {
                val module = p1 as Module
                module.single(definition = CoreDefinitionLambda(7) as Definition<PlacesClient>)
                // As a single, one AutocompleteSessionToken is shared by all requesters for as
                // long as the container lives.
                module.single(definition = CoreDefinitionLambda(8) as Definition<AutocompleteSessionToken>)
                // What the Places SDK starts with (BasePlacesFragment, SearchPlaceDialog); the app's Places key is not in the tree.
                module.single { PlacesConfig(androidContext(), "", Locale.getDefault()) }
                // get() takes its target from the PlacesInitializer constructor's parameter type
                // and resolves it only when the initializer is first requested. If no binding for
                // that type is loaded, the failure comes at that request, not at module load.
                module.single { PlacesInitializer(get()) }
                Unit
            }

            // Mapper and permission singletons from CoreDefinitionLambda 9 to 12.
            4 -> {
                val module = p1 as Module
                module.single(definition = CoreDefinitionLambda(9) as Definition<ParcelMapper>)
                module.single(definition = CoreDefinitionLambda(10) as Definition<GoodsRequestMapper>)
                module.single(definition = CoreDefinitionLambda(11) as Definition<PermissionMapper>)
                module.single(definition = CoreDefinitionLambda(12) as Definition<PermissionChecker>)
                Unit
            }

            // ParcelRepository is the only binding here, so every class that resolves it from this
            // container shares one instance.
            5 -> {
                val module = p1 as Module
                module.single(definition = CoreDefinitionLambda(13) as Definition<ParcelRepository>)
                Unit
            }

            // Like branch 5, this module holds a single binding, for the parcel preference store.
            6 -> {
                val module = p1 as Module
                module.single(definition = CoreDefinitionLambda(14) as Definition<ParcelPreference>)
                Unit
            }

            // The parcel domain module's definitions are declared in CreateParcelModule.kt.
            7 -> (p1 as Module).includes(parcelDomainModule)

            // Android-side and helper singletons from ParcelDefinitionLambda 11 to 18.
            // ResourceWrapper is also bound in branch 2 through CoreDefinitionLambda(4), a
            // separate definition object.
            8 -> {
                val module = p1 as Module
                module.single(definition = ParcelDefinitionLambda(11) as Definition<PhoneNumberHelper>)
                module.single(definition = ParcelDefinitionLambda(12) as Definition<CurrentLocationChecker>)
                // PhoneNumberHelper is also bound by branch 12. The same single-binding-per-type
                // rule applies if both modules are loaded together.
                module.single(definition = ParcelDefinitionLambda(13) as Definition<LocationManager>)
                module.single(definition = ParcelDefinitionLambda(14) as Definition<ContentResolver>)
                module.single(definition = ParcelDefinitionLambda(15) as Definition<FusedLocationProviderClient>)
                module.single(definition = ParcelDefinitionLambda(16) as Definition<ContextHolder>)
                module.single(definition = ParcelDefinitionLambda(17) as Definition<Picasso>)
                module.single(definition = ParcelDefinitionLambda(18) as Definition<ResourceWrapper>)
                Unit
            }

            // View models and ErrorSource are registered with factory, so each request builds a
            // new instance and no state carries over between requests. ParcelDefinitionLambda 19
            // to 29 and FeatureDefinitionLambda 0 to 8 appear out of numeric order; only the cast
            // type decides the binding.
            9 -> {
                val module = p1 as Module
                module.factory(definition = ParcelDefinitionLambda(29) as Definition<ParcelCreateViewModel>)
                module.factory(definition = ParcelDefinitionLambda(21) as Definition<ParcelRoutViewModel>)
                module.factory(definition = ParcelDefinitionLambda(22) as Definition<SenderDetailsViewModel>)
                module.factory(definition = ParcelDefinitionLambda(23) as Definition<ReceiverDetailsViewModel>)
                module.factory(definition = ParcelDefinitionLambda(24) as Definition<ChoosePudoViewModel>)
                module.factory(definition = ParcelDefinitionLambda(25) as Definition<ParcelFilterViewModel>)
                module.factory(definition = ParcelDefinitionLambda(26) as Definition<PudoDetailsViewModel>)
                module.factory(definition = ParcelDefinitionLambda(27) as Definition<MisaNorViewModel>)
                module.factory(definition = ParcelDefinitionLambda(28) as Definition<CategorySearchViewModel>)
                module.factory(definition = FeatureDefinitionLambda(0) as Definition<LandaTroViewModel>)
                module.factory(definition = FeatureDefinitionLambda(1) as Definition<SummaryViewModel>)
                module.factory(definition = FeatureDefinitionLambda(2) as Definition<SignatureViewModel>)
                module.factory(definition = FeatureDefinitionLambda(3) as Definition<TaxesViewModel>)
                module.factory(definition = FeatureDefinitionLambda(4) as Definition<PickUpViewModel>)
                module.factory(definition = FeatureDefinitionLambda(5) as Definition<ContactSupportViewModel>)
                module.factory(definition = FeatureDefinitionLambda(6) as Definition<ErrorSource>)
                module.factory(definition = FeatureDefinitionLambda(7) as Definition<ChangeCountryViewModel>)
                module.factory(definition = FeatureDefinitionLambda(8) as Definition<DeliveryOptionsViewModel>)
                module.factory(definition = ParcelDefinitionLambda(19) as Definition<DeliveryOptionsHintsViewModel>)
                module.factory(definition = ParcelDefinitionLambda(20) as Definition<SenderPhoneVerificationViewModel>)
                // The agent point screen of the wizard (AgentPUDOInfoFragment).
                module.factory { AgentPUDOInfoViewModel(get()) }
                Unit
            }

            // This callback only checks its argument: a String is discarded, and null or a value
            // of another type fails the cast.
            10 -> {
                p1 as String
                Unit
            }

            // Aggregate parcel module: includes makes Koin load all eight listed parcel modules
            // whenever this one is loaded, so loading this module alone brings in the whole set.
            11 -> {
                val module = p1 as Module
                module.includes(
                    parcelViewModelModule,
                    parcelDomainModule,
                    parcelRepositoryModule,
                    parcelNetworkModule,
                    parcelLocalModule,
                    parcelUtilsModule,
                    parcelPlacesModule,
                    parcelAndroidModule,
                )
                Unit
            }

            12 -> {
                val module = p1 as Module
                // Branch 12 repeats bindings for PlacesClient, AutocompleteSessionToken (branch 3)
                // and PhoneNumberHelper (branch 8), but through different lambdas. Which instance
                // callers get depends on the modules that are actually loaded.
                module.single(definition = FeatureDefinitionLambda(9) as Definition<PlacesClient>)
                module.single(definition = FeatureDefinitionLambda(10) as Definition<AutocompleteSessionToken>)
                module.single(definition = FeatureDefinitionLambda(11) as Definition<PhoneNumberHelper>)
                Unit
            }

            // Firebase singletons from FeatureDefinitionLambda 12 and 13. Branch 27 binds the same
            // two types through AuthDefinitionLambda 1 and 2.
            13 -> {
                val module = p1 as Module
                module.single(definition = FeatureDefinitionLambda(12) as Definition<FirebaseAuth>)
                module.single(definition = FeatureDefinitionLambda(13) as Definition<FirebaseAuthHelper>)
                Unit
            }

            14 -> {
                val module = p1 as Module
                module.single(definition = FeatureDefinitionLambda(14) as Definition<UserMapper>)
                Unit
            }

            // The settings repository and the encrypted preference store, imported as DataSource,
            // are both singletons, so every resolver shares one of each.
            15 -> {
                val module = p1 as Module
                module.single(definition = FeatureDefinitionLambda(15) as Definition<SettingsRepository>)
                module.single(definition = FeatureDefinitionLambda(16) as Definition<DataSource>)
                Unit
            }

            // Settings network singletons from FeatureDefinitionLambda 17 to 23. Five of these
            // types are also bound in branch 2 and three in branch 26, each through a different
            // definition object.
            16 -> {
                val module = p1 as Module
                module.single(definition = FeatureDefinitionLambda(17) as Definition<ApplicationScope>)
                module.single(definition = FeatureDefinitionLambda(18) as Definition<ResponseInterceptor>)
                module.single(definition = FeatureDefinitionLambda(19) as Definition<AppConfigStore>)
                // No other branch of this class binds PhoneApi or ProfileApi, so anything that
                // needs them relies on this module being loaded.
                module.single(definition = FeatureDefinitionLambda(20) as Definition<PhoneApi>)
                module.single(definition = FeatureDefinitionLambda(21) as Definition<AppConfig>)
                module.single(definition = FeatureDefinitionLambda(22) as Definition<ProfileApi>)
                module.single(definition = FeatureDefinitionLambda(23) as Definition<ErrorResultMapper>)
                Unit
            }

            // The argument is passed on unchanged, so the Module cast, and its failure on other
            // types, happens inside declareSettingsUseCases.
            17 -> declareSettingsUseCases(p1)

            // Settings view models as factories from DefinitionLambda 20 to 26, following the use
            // cases' 0 to 19, so each request builds a fresh instance.
            18 -> {
                val module = p1 as Module
                module.factory(definition = DefinitionLambda(20) as Definition<SelectionViewModel>)
                module.factory(definition = DefinitionLambda(21) as Definition<SearchPlaceDialogViewModel>)
                module.factory(definition = DefinitionLambda(22) as Definition<PhoneVerificationViewModel>)
                module.factory(definition = DefinitionLambda(23) as Definition<AccountSettingsDetailsViewModel>)
                module.factory(definition = DefinitionLambda(24) as Definition<AccountSettingsViewModel>)
                module.factory(definition = DefinitionLambda(25) as Definition<UserAddressesViewModel>)
                module.factory(definition = DefinitionLambda(26) as Definition<AddNewAddressViewModel>)
                Unit
            }

            // Aggregate settings module: loading it brings in all seven settings modules listed,
            // the same way branch 11 groups the parcel modules.
            19 -> {
                val module = p1 as Module
                module.includes(
                    settingsPreferencesModule,
                    settingsNetworkModule,
                    settingsRepositoryModule,
                    settingsUseCaseModule,
                    settingsViewModelModule,
                    settingsFirebaseModule,
                    settingsPlacesModule,
                )
                Unit
            }

            // Branches 20 and 23 to 25 do the same as branch 0: each only checks that the argument
            // is a ResultBuilder, and returns Unit.
            20 -> {
                p1 as ResultBuilder<*>
                Unit
            }

            // The Any? argument must be a boxed Boolean; null or any other type fails the cast.
            21 -> {
                p1 as Boolean
                Unit
            }

            // This callback only checks that the argument is a CountryEntity, then discards it.
            22 -> {
                p1 as CountryEntity
                Unit
            }

            23 -> {
                p1 as ResultBuilder<*>
                Unit
            }

            24 -> {
                p1 as ResultBuilder<*>
                Unit
            }

            25 -> {
                p1 as ResultBuilder<*>
                Unit
            }

            // Auth network singletons. DefinitionLambda 27 to 29 carry on that class's numbering
            // after the settings view models, and AuthApi starts AuthDefinitionLambda at 0.
            26 -> {
                val module = p1 as Module
                module.single(definition = DefinitionLambda(27) as Definition<AppConfigStore>)
                module.single(definition = DefinitionLambda(28) as Definition<AppConfig>)
                module.single(definition = DefinitionLambda(29) as Definition<ErrorResultMapper>)
                module.single(definition = AuthDefinitionLambda(0) as Definition<AuthApi>)
                Unit
            }

            27 -> {
                val module = p1 as Module
                // When this module and branch 13's are loaded together, only one definition of
                // each Firebase type can answer a request.
                module.single(definition = AuthDefinitionLambda(1) as Definition<FirebaseAuth>)
                module.single(definition = AuthDefinitionLambda(2) as Definition<FirebaseAuthHelper>)
                Unit
            }

            28 -> {
                val module = p1 as Module
                // CountryMapper is bound as a singleton from AuthDefinitionLambda(3), shared by
                // every resolver.
                module.single(definition = AuthDefinitionLambda(3) as Definition<CountryMapper>)
                Unit
            }

            else -> {
                // The else branch serves every index other than 0 to 28, negatives included, so
                // any such index registers AuthRepositoryImpl here.
                val module = p1 as Module
                // The binding is under the concrete AuthRepositoryImpl type, so a request for an
                // interface it implements will not find this definition.
                module.single(definition = AuthDefinitionLambda(4) as Definition<AuthRepositoryImpl>)
                Unit
            }
        }
    }
}
