/*
 * Registers with Koin the parcel-creation use cases, field validators, caches and the ParcelApi
 * client, so other classes can obtain them by type. Almost every entry is a single, which Koin
 * builds on first request and then reuses as the same instance for the life of the Koin context.
 * Only the two slot-list use cases are factories, which build a new object per request. Each get()
 * fills a constructor argument by its declared type from any loaded module, so declaration order
 * here does not matter. A missing definition only shows up as a runtime failure when the dependent
 * object is first requested.
 */
package app.di.definitions

import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.AddPromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.AddReceiverDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.AddSenderDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.DeleteParcelStorageUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ExpectRouteUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetAvailableCountriesUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetDomesticInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetNonCompensatedItemsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetPickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetLandaTroUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetShipmentDataByIdUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetSummaryDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetTaxesDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetUserMetricSystemFlagUseCase
import app.parcel.usecase.PriceModel
import com.elmelix.meestcreateparcel.domain.usecase.RemovePromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.DropParcelInsuranceUseCase as ResetParcelCreationUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveNewParcelZipUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelFiltersUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelUpdateUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveShouldAutocompleteZipFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveSignatureUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SearchCategoryUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetDraftCreatedFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SortCountryToUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.UpdateParcelByReceiverUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateParcelRoutUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateRalreTixUseCase
import com.elmelix.meestcreateparcel.domain.usecase.countryList.GetDestinationCountriesBySenderUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryLimits.GetDeliveryLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionsHintsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.StoreDeliveryOptionsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.AddGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.RemoveGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.UpdateGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.ValidateMisaNorUseCase
import com.elmelix.meestcreateparcel.domain.usecase.insurance.PostInsuranceModeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.phoneVerification.GetSmsCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.phoneVerification.VerifyPhoneNumberUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetNearestAgentPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetPUDOListUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.support.GetSupportLinksByCountryUseCase
import contactsupport.ContactSupportTracker
import app.usecase.goods.GoodsFieldValidationUseCase
import app.usecase.goods.GoodsValidationUseCase
import app.usecase.goods.RemoveNewGoodsUseCase
import app.usecase.goods.UpdateGoodsListUseCase
import app.insurance2.ParcelCache
import app.insurance2.SessionCache
import api.ParcelApi
import core.network.SelectDeliveryOptionUseCase
import org.koin.dsl.module
import retrofit2.Retrofit
import app.parcel.usecase.AgreementCheckboxesUseCase
import location.GetBitmapMakerPointUseCase as ContentModel
import app.parcel.usecase.CountryModel
import app.parcel.usecase.CustomerModel
import app.parcel.usecase.DeliveryAgentInfoUseCase
import app.parcel.usecase.DeliveryDetailsValidationUseCase
import app.parcel.usecase.DynamicFieldValidationUseCase
import app.parcel.usecase.DynamicFieldsUseCase
import app.parcel.usecase.InsuranceDataUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ObserveParcelErrorUseCase
import app.parcel.usecase.ObserveParcelLoadingUseCase
import app.parcel.usecase.ParcelClientNameNormalizer
import parcel.PrireToModel
import app.parcel.usecase.ParcelStatesUseCase
import parcel.ParcelValidationUseCase
import app.parcel.usecase.ReceiverDetailsValidationUseCase
import app.parcel.usecase.ReceiverUiUseCase
import app.parcel.usecase.SenderDetailsValidationUseCase
import app.parcel.usecase.AccountModel
import app.parcel.usecase.TelviDorUseCase
import app.parcel.usecase.UrlValidationUseCase
import app.usecase.feedback.ConfigProvider
import session.SessionProvider
import core.repository.BoxSideValidator
import core.repository.ItemSideValidator
import core.repository.ParcelSideValidator
import core.repository.VolumetricWeightValidator
import core.repository.WeightValidator
import usecase.GetDefaultDateSlotsListUseCase
import usecase.GetDefaultTimeSlotsListUseCase

/**
 * These definitions take effect only after this module value is handed to Koin at startup, and no
 * constructor here runs until its type is first requested.
 */
val module = module {
    single {
        // A positional get() is resolved from the parameter's declared type, just like the named
        // form used elsewhere; the argument names only document which parameter is being filled.
        GetUserMetricSystemFlagUseCase(get())
    }

    single {
        GetAvailableCountriesUseCase(repository = get())
    }


    single {
        GetDestinationCountriesBySenderUseCase(repository = get())
    }

    single {
        ExpectRouteUseCase(get())
    }

    single {
        ObserveParcelCreationUseCase(get())
    }

    single {
        DynamicFieldsUseCase(repository = get())
    }

    single {
        SaveParcelUpdateUseCase(repository = get())
    }

    single {
        GetDeliveryOptionUseCase(repository = get())
    }

    single { CountryModel(prefs = get()) }

    // PriceModel takes no dependencies, and as a single any state it keeps is shared by every
    // consumer until the Koin context is closed.
    single { PriceModel() }

    single {
        DeleteParcelStorageUseCase(
            repository = get(),
        )
    }

    single {
        GetPUDOListUseCase(get())
    }

    single {
        InsuranceDataUseCase(get())
    }

    single {
        GetDomesticInsuranceLimitsUseCase(get())
    }

    single { CustomerModel(repository = get()) }

    single {
        SearchCategoryUseCase(get())
    }

    single {
        AddGoodsUseCase(get())
    }

    single {
        RemoveGoodsUseCase(repository = get())
    }

    single {
        UpdateGoodsUseCase(repository = get())
    }

    // This no-argument single is created once on first injection and then reused by every consumer
    // that asks for it.
    single {
        UpdateGoodsListUseCase()
    }

    single {
        GetLandaTroUseCase(get())
    }

    single {
        GetSummaryDataUseCase(get())
    }

    single {
        DeliveryAgentInfoUseCase(resourceProvider = get(), meestLocaleManager = get())
    }

    single {
        // This is also a no-argument single, so all callers share one instance.
        RemoveNewGoodsUseCase()
    }

    single {
        // Both the file utilities and the repository are resolved by type when this single is
        // first requested, so both definitions must already be loaded by then.
        SaveSignatureUseCase(fileUtils = get(), repository = get())
    }

    single {
        SubmitParcelUseCase(get())
    }

    single {
        StoreDeliveryOptionsUseCase(repository = get())
    }

    single {
        GetShipmentDataByIdUseCase(repository = get())
    }

    single {
        ReceiverUiUseCase(get())
    }

    single {
        UpdateParcelByReceiverUseCase(get())
    }

    single {
        GetInsuranceLimitsUseCase(get())
    }

    single {
        SetDraftCreatedFlagUseCase(get())
    }

    single {
        AddReceiverDetailsToParcelUseCase(repository = get())
    }

    single { AddSenderDetailsToParcelUseCase(get()) }

    single { ParcelClientNameNormalizer() }

    single {
        GetTaxesDataUseCase(get())
    }

    single {
        GetNonCompensatedItemsUseCase(get())
    }

    // Built with no arguments, so a single PrireToModel is shared by everyone who injects
    // it.
    single { PrireToModel() }

    single { SetParcelCreationFlagUseCase(get()) }

    // This entry binds the imported GetPickUpWindowsUseCase, and the next line registers a
    // different class with the same simple name.
    single { GetPickUpWindowsUseCase(get()) }

    // This one is written with its package because the import already binds the short name. Koin
    // keys definitions by class, so both pick-up window use cases are registered side by side, and
    // a consumer gets whichever one its parameter type names.
    single { com.elmelix.meestcreateparcel.domain.usecase.pickUpWindows.GetPickUpWindowsUseCase(get()) }

    single { StorePickUpWindowsUseCase(get()) }

    // The courier pick-up dialog's default date and slot (PickUpViewModel); each dialog gets its own.
    factory { GetDefaultDateSlotsListUseCase() }
    // As on the line above, this is a factory, so each get() or inject() builds a fresh instance
    // and no two callers share one.
    factory { GetDefaultTimeSlotsListUseCase() }

    single { ConfigProvider() }

    single { SessionProvider() }

    single {
        GetDeliveryLimitsUseCase(get())
    }

    // The weight, side and volumetric validators below are separate singles that share the
    // resource provider. Replacing or renaming one of these classes must stay consistent with the
    // parameter types of ValidateParcelRoutUseCase, which receives its validators by type.
    single {
        WeightValidator(resourceProvider = get())
    }

    single {
        ParcelSideValidator(resourceProvider = get())
    }

    single {
        ItemSideValidator(resourceProvider = get())
    }

    single {
        BoxSideValidator(resourceProvider = get())
    }

    single {
        VolumetricWeightValidator(resourceProvider = get())
    }

    // TelviDorUseCase takes the UrlValidationUseCase single defined below. Forward references
    // work because Koin resolves definitions only when they are first requested.
    single {
        TelviDorUseCase(
            repository = get(),
        )
    }

    single {
        GetSupportLinksByCountryUseCase(get())
    }

    single {
        UrlValidationUseCase(resourceProvider = get())
    }

    single {
        AddPromoCodeUseCase(get())
    }

    single {
        RemovePromoCodeUseCase(get())
    }

    single {
        SortCountryToUseCase(get())
    }

    single {
        // ContentModel is an import alias for GetBitmapMakerPointUseCase, so Koin registers this
        // definition under that class. Its two positional arguments are each resolved by their own
        // parameter type.
        ContentModel(get(), get())
    }

    single {
        SaveParcelCreationStepDataUseCase(
            repository = get(),
        )
    }

    single {
        GetNearestAgentPudoUseCase(repository = get())
    }

    single {
        SaveNewParcelZipUseCase(repository = get())
    }

    single {
        SaveParcelFiltersUseCase(repository = get())
    }

    single {
        SaveParcelPudoUseCase(get())
    }

    single {
        ObserveParcelLoadingUseCase(repository = get())
    }

    single {
        // This single resolves six dependencies: five validation parameters and the resource
        // provider. Each get() matches its parameter's declared type, so if two validation
        // parameters share a type, they receive the same single instance.
        ValidateParcelRoutUseCase(weightValidationUseCase = get(), lengthValidationUseCase = get(), widthValidationUseCase = get(), heightValidationUseCase = get(), volumeWeightValidationUseCase = get(), resourceProvider = get())
    }

    single {
        SenderDetailsValidationUseCase(resourceProvider = get(), userDataValidator = get())
    }

    single { AccountModel(get()) }

    single {
        ReceiverDetailsValidationUseCase(resourceProvider = get(), userDataValidator = get())
    }

    // This no-argument single is built once and shared, so anything it keeps between calls is seen
    // by all of its users.
    single {
        ParcelValidationUseCase()
    }

    single {
        GoodsFieldValidationUseCase(resourceProvider = get())
    }

    single {
        // validateGoodUseCase is again filled by type, so it receives whichever single in the
        // graph matches that parameter's declared class.
        ValidateMisaNorUseCase(resourceProvider = get(), validateGoodUseCase = get())
    }

    single {
        ValidateRalreTixUseCase(repository = get())
    }

    single {
        DeliveryDetailsValidationUseCase(get())
    }

    single {
        // Named arguments keep this wiring readable. Several of these dependencies are singles
        // from this same module: ObserveParcelLoadingUseCase, GetNearestAgentPudoUseCase,
        // SaveSignatureUseCase, ValidateRalreTixUseCase, SubmitParcelUseCase and
        // GetSummaryDataUseCase. ParcelStatesUseCase therefore receives the same instances that
        // other consumers inject.
        ParcelStatesUseCase(
            repository = get(),
        )
    }

    single {
        ObserveParcelErrorUseCase(repository = get())
    }

    single {
        // get<Retrofit>() needs a Retrofit definition from a loaded module. create() builds a
        // dynamic proxy that implements ParcelApi, and wrapping it in a single means that proxy is
        // built once and shared by every repository that injects ParcelApi.
        get<Retrofit>().create(ParcelApi::class.java)
    }

    single {
        GetDeliveryOptionsHintsUseCase(repository = get())
    }

    single {
        // ContactSupportTracker needs a preference store and an analytics manager. Both are
        // resolved by type on first request, so both must be registered in a loaded module by
        // then.
        ContactSupportTracker(preference = get(), analyticsManager = get())
    }

    single {
        SaveShouldAutocompleteZipFlagUseCase(repository = get())
    }

    single {
        GoodsValidationUseCase(resourceProvider = get())
    }

    // ParcelCache and the SessionCache below are singles. Any data they hold is therefore shared
    // by every class that injects them, and it persists until the Koin context ends.
    single { ParcelCache(resourceProvider = get()) }

    single { SessionCache() }

    single {
        PostInsuranceModeUseCase(get())
    }

    single {
        DynamicFieldValidationUseCase(userDataValidator = get())
    }

    single {
        AgreementCheckboxesUseCase(get())
    }

    single {
        // ResetParcelCreationUseCase is an import alias for DropParcelInsuranceUseCase. The alias
        // exists only in this file's source, so the type Koin registers, and the one consumers
        // must inject, is DropParcelInsuranceUseCase.
        ResetParcelCreationUseCase(get())
    }

    single {
        // This class lives in the core.network package but is provided here. It needs resource,
        // plural and locale helpers, each matched by its parameter type.
        SelectDeliveryOptionUseCase(resourceProvider = get(), pluralUtils = get(), localeManager = get())
    }

    single {
        VerifyPhoneNumberUseCase(get())
    }

    single {
        // Like VerifyPhoneNumberUseCase above, this is a single with one positional dependency, so
        // every caller shares one instance of each phone-verification step.
        GetSmsCodeUseCase(get())
    }
}
