/*
 * Builds the objects of a parcel-creation flow for the Koin dependency container: use cases, view
 * models, Android system services and an image loader. Each top-level provider takes a Koin Scope
 * and builds one object, taking its constructor arguments from scope.get() or from the Android
 * context held by Koin. CreateParcelDefinition is a single callable that chooses one of these
 * providers by an integer id. A provider fails only when the scope cannot supply a dependency, so
 * the order in which objects are created follows from what each constructor asks the scope for.
 */
package app.di.definitions

import com.squareup.picasso.Picasso
import app.callbacks.PhoneVerificationViewModel
import app.delivery.options.DeliveryOptionsHintsViewModel
import app.domain2.PhoneNumberHelper
import app.parcel.usecase.AgreementCheckboxesUseCase
import app.parcel.usecase.CountryModel
import app.parcel.usecase.DynamicFieldValidationUseCase
import app.parcel.usecase.PriceModel
import app.resources.ResourceWrapper
import app.domain7.ContextHolder
import categorysearch.CategorySearchViewModel
import core.network.SelectDeliveryOptionUseCase
import com.squareup.picasso.OkHttp3Downloader as UriDownloader
import location.CurrentLocationChecker
import createparcel.callbacks.ParcelCreateViewModel
import com.google.android.gms.location.LocationServices
import com.elmelix.meestcreateparcel.domain.usecase.DeleteParcelStorageUseCase
import com.elmelix.meestcreateparcel.domain.usecase.DropParcelInsuranceUseCase as ResetParcelCreationUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SearchCategoryUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.AddGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.phoneVerification.GetSmsCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.phoneVerification.VerifyPhoneNumberUseCase
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel as SenderDetailsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.ContentResolver
import android.location.LocationManager

/**
 * Like the other one-argument providers, this passes scope.get() without a type argument, so
 * Kotlin infers the type from the constructor parameter's declared type. Koin throws if the scope
 * has no definition for that type.
 */
fun provideDeletePudoUseCase(scope: Scope) = DeleteParcelStorageUseCase(scope.get())

fun provideCategorySearchViewModel(scope: Scope) = CategorySearchViewModel(scope.get())

fun provideCategorySearchUseCase(scope: Scope) = SearchCategoryUseCase(scope.get())

internal fun provideFilterAddGoodsUseCase(scope: Scope) = AddGoodsUseCase(scope.get())

/**
 * The named context argument comes from the graph as whatever type that parameter declares.
 * Providers that need the Android context read it from scope.androidContext() instead.
 */
fun provideCurrentLocationChecker(scope: Scope) =
    CurrentLocationChecker(context = scope.get())

/**
 * Looks the service up by its class. Koin's androidContext() throws when no Android context was
 * registered when Koin started.
 */
fun provideLocationManager(scope: Scope): LocationManager =
    scope.androidContext().getSystemService(LocationManager::class.java)

/**
 * Returns the content resolver of the Android context registered with Koin.
 */
fun provideApiResolver(scope: Scope): ContentResolver = scope.androidContext().contentResolver

/**
 * Builds the Google Play services fused-location client from the same registered Android context.
 */
fun fusedLocationProviderClient(scope: Scope) = LocationServices.getFusedLocationProviderClient(scope.androidContext())

fun provideApplicationContext(scope: Scope) = ContextHolder(context = scope.androidContext())

/**
 * Despite the name, this builds and returns a Picasso instance typed as Any. Callers must cast it
 * to Picasso to use its API.
 */
fun provideRetrofitBuilder(scope: Scope): Any {
    // The alias hides OkHttp3Downloader, so the scope must hold a definition under that exact
    // type, or the lookup throws.
    val downloader = scope.get<UriDownloader>()
    val builder = Picasso.Builder(scope.androidContext())
    // A fresh builder has no downloader yet; setting a second one throws.
    builder.downloader(downloader)
    return builder.build()
}

fun provideResourceWrapper(scope: Scope) = ResourceWrapper(scope.get())

fun provideDeliveryOptionsHintsViewModel(scope: Scope) = DeliveryOptionsHintsViewModel(scope.get())

/**
 * Five positional arguments, each resolved by the type of its slot. Two parameters of the same
 * type would get the same definition.
 */
fun providePhoneVerificationViewModel(scope: Scope) = PhoneVerificationViewModel(
    scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
)

/**
 * Named arguments tie each dependency to a parameter name. Reordering the constructor is harmless,
 * but renaming a parameter breaks this call.
 */
fun provideFilterAddRoutFragViewModel(scope: Scope) = ParcelRoutViewModel(
    resourceProvider = scope.get(),
    volumeWeightValidationUseCase = scope.get(),
    getDeliveryLimitsUseCase = scope.get(),
    getUserMetricSystemFlagUseCase = scope.get(),
    getAvailableCountriesUseCase = scope.get(),
    getParcelCreationFlowUseCase = scope.get(),
    saveParcelUpdateUseCase = scope.get(),
    placesClient = scope.get(),
    getUserCountryAndZipUseCase = scope.get(),
    analyticsManager = scope.get(),
    sortCountryToUseCase = scope.get(),
    validateParcelRoutUseCase = scope.get(),
    getInsuranceFeeUseCase = scope.get(),
    getDomesticInsuranceLimitsUseCase = scope.get(),
    getCurrencyTypeUseCase = scope.get(),
    dropParcelInsuranceUseCase = scope.get(),
    getDestinationCountriesBySenderUseCase = scope.get(),
    expectRouteUseCase = scope.get(),
)

/**
 * SenderDetailsViewModel is the import alias for SenderDetailsFragmentViewModel. Its fifteen
 * positional arguments each take their type from the constructor slot they fill.
 */
fun provideSenderDetailsViewModel(scope: Scope) = SenderDetailsViewModel(
    scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
    scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
)

/**
 * Fifteen positional arguments, resolved slot by slot as for the sender view model.
 */
fun provideReceiverDetailsViewModel(scope: Scope) = ReceiverDetailsViewModel(
    scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
    scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
)

/**
 * Eight named dependencies, pulled from the scope one after another. The first one that is missing
 * stops construction.
 */
fun provideChoosePudoViewModel(scope: Scope) = ChoosePudoViewModel(
    getParcelCreationFlowUseCase = scope.get(),
    getPUDOListUseCase = scope.get(),
    meestLocationProvider = scope.get(),
    saveParcelFiltersUseCase = scope.get(),
    saveParcelPudoUseCase = scope.get(),
    getPudoListWithIconsUseCase = scope.get(),
    distanceDiffUtil = scope.get(),
    resourceProvider = scope.get(),
)

fun providePudoDetailsViewModel(scope: Scope) = PudoDetailsViewModel(
    scope.get(), scope.get()
)

fun provideParcelFilterViewModel(scope: Scope) = ParcelFilterViewModel(
    scope.get(), scope.get(), scope.get()
)

fun provideMisaNorViewModel(scope: Scope) = MisaNorViewModel(
    resourceProvider = scope.get(),
    getCurrencyTypeUseCase = scope.get(),
    getParcelCreationFlowUseCase = scope.get(),
    addGoodsUseCase = scope.get(),
    removeGoodsUseCase = scope.get(),
    updateGoodsUseCase = scope.get(),
    updateGoodsListUseCase = scope.get(),
    removeNewGoodsUseCase = scope.get(),
    getInsuranceLimitsUseCase = scope.get(),
    saveParcelCreationStepDataUseCase = scope.get(),
    validateMisaNorUseCase = scope.get(),
    prepareInsuranceFullDataUseCase = scope.get(),
    insuranceFeeRadioGroupUseCase = scope.get(),
    postInsuranceModeUseCase = scope.get(),
)

/**
 * Built only by the else branch of CreateParcelDefinition, so any id outside 0 to 28 produces this
 * view model.
 */
fun provideParcelCreateViewModel(scope: Scope) = ParcelCreateViewModel(
    resourceProvider = scope.get(),
    deleteParcelStorageUseCase = scope.get(),
    getShipmentDataByIdUseCase = scope.get(),
    getReceiverDataUseCase = scope.get(),
    getParcelCreationFlowUseCase = scope.get(),
    setDraftCreatedFlagUseCase = scope.get(),
    observeAlertsUseCase = scope.get(),
    observeMessageBusUseCase = scope.get(),
)

/**
 * Looks up one constructor argument of the type CountryModel declares.
 */
fun provideConstantCountryModel(scope: Scope) = CountryModel(scope.get())
/**
 * All three arguments are named and resolved from the scope.
 */
fun provideDeliveryOptionsHintsUseCase(scope: Scope) = SelectDeliveryOptionUseCase(
    resourceProvider = scope.get(),
    pluralUtils = scope.get(),
    localeManager = scope.get(),
)
fun provideDynamicFieldValidationUseCase(scope: Scope) = DynamicFieldValidationUseCase(scope.get())
fun provideAgreementCheckboxesUseCase(scope: Scope) = AgreementCheckboxesUseCase(scope.get())
/**
 * Ignores the scope and calls PriceModel's no-argument constructor, so it needs no definitions at
 * all.
 */
fun providePICOUseCase(scope: Scope) =  PriceModel()
/**
 * ResetParcelCreationUseCase is the import alias for DropParcelInsuranceUseCase, so that class is
 * what gets built.
 */
fun provideResetParcelCreationUseCase(scope: Scope) = ResetParcelCreationUseCase(scope.get())
fun provideVerifyPhoneNumberUseCase(scope: Scope) = VerifyPhoneNumberUseCase(scope.get())
fun provideGetSmsCodeUseCase(scope: Scope) = GetSmsCodeUseCase(scope.get())
/**
 * Receives the Android context directly rather than through a scope lookup.
 */
fun providePhoneNumberHelper(scope: Scope) = PhoneNumberHelper(scope.androidContext())

// Koin definition body; the id selects which instance is built.
class CreateParcelDefinition(val id: Int) : Function2<Scope, ParametersHolder, Any> {
    // Ids 0 to 28 each map to exactly one provider, and every other Int, including negatives,
    // falls to the else branch. For example, id 17 yields the Picasso instance, while id 29 or -1
    // yields a ParcelCreateViewModel. The ParametersHolder is never read, so parameters passed at
    // injection time have no effect. The result is typed Any, so the concrete type of each id has
    // to be known wherever this definition is registered.
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        0 -> provideConstantCountryModel(scope)
        1 -> provideDynamicFieldValidationUseCase(scope)
        2 -> providePICOUseCase(scope)
        3 -> provideResetParcelCreationUseCase(scope)
        4 -> provideDeliveryOptionsHintsUseCase(scope)
        5 -> provideVerifyPhoneNumberUseCase(scope)
        6 -> provideGetSmsCodeUseCase(scope)
        7 -> provideAgreementCheckboxesUseCase(scope)
        8 -> provideDeletePudoUseCase(scope)
        9 -> provideCategorySearchUseCase(scope)
        10 -> provideFilterAddGoodsUseCase(scope)
        11 -> providePhoneNumberHelper(scope)
        12 -> provideCurrentLocationChecker(scope)
        13 -> provideLocationManager(scope)
        14 -> provideApiResolver(scope)
        15 -> fusedLocationProviderClient(scope)
        16 -> provideApplicationContext(scope)
        // Ids 13 to 16 produce framework objects rather than app classes. This id returns the
        // Picasso image loader.
        17 -> provideRetrofitBuilder(scope)
        18 -> provideResourceWrapper(scope)
        19 -> provideDeliveryOptionsHintsViewModel(scope)
        20 -> providePhoneVerificationViewModel(scope)
        21 -> provideFilterAddRoutFragViewModel(scope)
        22 -> provideSenderDetailsViewModel(scope)
        23 -> provideReceiverDetailsViewModel(scope)
        24 -> provideChoosePudoViewModel(scope)
        25 -> provideParcelFilterViewModel(scope)
        26 -> providePudoDetailsViewModel(scope)
        27 -> provideMisaNorViewModel(scope)
        28 -> provideCategorySearchViewModel(scope)
        else -> provideParcelCreateViewModel(scope)
    }
}
