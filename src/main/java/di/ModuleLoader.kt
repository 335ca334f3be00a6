/*
 * Supplies the bodies of Koin module declarations, plus two small value mappings, behind one
 * Function1 object; the integer variant given at construction picks which body runs. The module
 * variants cast their argument to a Koin Module and register bindings on it. They use single for
 * one shared instance per container, factory for a new instance on every lookup, and includes to
 * pull in other modules. Many bindings are definition objects built from a numbered factory class
 * and cast to Definition<T>, and T is the type Koin registers them under. Variants 10 and 27 map a
 * value instead: a goods item to a description string, and an SMS state mapper to its symbol.
 */
package di

import X8.NotificationsPagingSource
import app.receiver.json.ReceiverJsonUseCase
import mapper.UiToNetworkMapper
import sources.ReceiversPagingSource
import account.GetCurrentAuthStateUseCase
import android.content.Context
import android.net.ConnectivityManager
import apiclient.ApiClientFactory
import app.api.ApiService
import app.connectivity.ConnectivityCallback
import app.locale.LocaleManager
import app.math.AnalyticsTracker
import app.passwordrule.ClockProvider
import app.timer.NetworkStatusProvider
import app.domain.ParcelFormatter
import app.domain4.GetHomeDataUseCase
import app.domain6.CountryPickUpMapper
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import app.domain8.BannerClickAnalyticsUseCase
import app.domain8.BuildLocalizedMessageUseCase
import app.domain8.CopyParcelNumberAnalyticsUseCase
import app.domain8.GetRepositoryEFlowUseCase
import app.domain8.GetRepositoryFlowUseCase
import app.domain8.ObserveRecreateHomeActivityFlagUseCase as GetRepositoryHFlowUseCase
import app.domain8.ObserveFlowUseCase
import app.domain8.ParcelShareTextUseCase
import app.domain9.LogoutUseCase
import app.domain9.ObserveUserFlowUseCase
import app.domain9.ObserveUserUseCase
import app.domain9.UserCardTextUseCase
import app.domain9.UserInfoTransitionUseCase
import app.feedback.FeedbackCategoryProvider
import app.home.HomeViewModel
import app.parcels.archive.ParcelsArchiveViewModel
import archive.ParcelArchiveViewModel
import core.CoreUseCase
import app.qrcode.QrCodeViewModel
import app.receivers.ReceiversViewModel
import app.usecase.auth.GetCurrentUserUseCase
import app.webview.MeestWebViewModel
import parcelselect.AppLinkHandler
import appupdate.AppUpdateViewModel
import auth.country.CountryViewModel
import changelocation.ChangeLocationViewModel
import com.elmelix.meestauth.domain.useCase.FetchUserProfileUseCase
import com.elmelix.meestauth.domain.useCase.GetShortcutActionUseCase
import com.elmelix.meestauth.domain.useCase.GetUserAuthorizedDataUseCase
import com.elmelix.meestauth.domain.useCase.SaveAuthStateUseCase
import com.elmelix.meestauth.domain.useCase.SaveShortcutActionUseCase
import com.elmelix.meestauth.domain.useCase.country.GetAvailableLanguagesUseCase
import com.elmelix.meestauth.domain.useCase.country.GetCountryListUseCase
import com.elmelix.meestauth.domain.useCase.country.GetVelteLixInfoUseCase
import com.elmelix.meestauth.domain.useCase.country.SaveSelectedCountryUseCase
import com.elmelix.meestauth.presentation.scene.splash.SplashActivityViewModel
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.elmelix.meesthome.data.network.model.response.GoodsItemDto
import com.elmelix.meesthome.data.pagging.FeedbackParcelSelectSource
import com.elmelix.meesthome.data.pagging.BrasaDexPagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.data.repository.SearchHistoryRepositoryImpl
import com.elmelix.meesthome.domain.useCase.banner.GetBannersUseCase
import com.elmelix.meesthome.domain.useCase.country.GetCountryInfoUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.GetCanLeaveFeedbackUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.SendLeaveFeedbackUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.SetShouldShowPlayStoreDialogUseCase
import com.elmelix.meesthome.domain.useCase.map.GetChangeLocationCountriesUseCase
import com.elmelix.meesthome.domain.useCase.map.GetPudoListUseCase
import com.elmelix.meesthome.domain.useCase.map.SetChangeLocationUseCase
import com.elmelix.meesthome.domain.useCase.messageBus.RemoveItemFromMessageBusUseCase
import com.elmelix.meesthome.domain.useCase.notification.SaveEnabledPushNotificationUseCase
import com.elmelix.meesthome.domain.useCase.parcelHistory.AddSearchHistoryUseCase
import com.elmelix.meesthome.domain.useCase.parcelHistory.RemoveSearchHistoryUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ArchivedParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.domain.useCase.parcels.LogParcelCreationEventUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelInvoiceUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelLabelUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelPayUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.SearchParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.SetDraftCreatedFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelArchiveFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelCreationFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFavouriteFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFlagsUseCase
import com.elmelix.meesthome.domain.useCase.qrBarCode.GetQrCodeUseCase
import com.elmelix.meesthome.domain.useCase.receivers.GetReceiverFieldsTransitionsUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmParcelManualUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetParcelManualUseCase
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import com.elmelix.meesthome.presentation.notifications.NotificationsFragmentViewModel
import com.elmelix.meesthome.presentation.scene.activity.HomeActivityViewModel
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsViewModel as PudoLocationViewModel
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexViewModel
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivityViewModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragmentViewModel as FeedbackLeaveFeedbackViewModel
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragmentViewModel
import database.DatabaseHelper
import app.feedback3.FeedbackLauncher
import feedbackcategory.ChooseFeedbackCategoryViewModel
import homedi.homeDatabaseModule
import homedi.homeMapperModule
import homedi.homeNetworkModule
import homedi.homeRepositoryModule
import homedi.homeServiceModule
import homedi.homeUseCaseModule
import homedi.homeViewModelModule
import leavefeedback.LeaveFeedbackViewModel
import location.GetBitmapMakerPointUseCase
import location.LocationRepository
import app.usecase.feedback.ApiCallManager
import app.usecase.feedback.CacheManager
import app.usecase.feedback.ConfigProvider
import domain.usecase.ObserveMessageBusUseCase
import navigation.AppNavigator
import permission.NetworkModule
import org.koin.core.module.Module
import org.koin.core.definition.Definition
import app.di2.DefinitionFactory
import app.di2.KoinDefinitionFactory
import app.di2.ServiceDefinitionFactory
import parcel.filter.usecase.ParcelExtendedFilterUseCase
import parcel.filter.usecase.ParcelFilterOptionsUseCase
import parcel.filter.usecase.ParcelSortOptionsUseCase
import parcel.filter.usecase.ParcelStatusFilterUseCase
import app.prireto.PrireToViewModel
import app.parcel.details.PrireToViewModel as PrireToScreenViewModel
import history.ParcelHistoryMapper
import contact.AppRouter
import app.ui.symbol.SmsStateMapper

// Each variant is the body of a separate Koin module declaration or callback.
class ModuleLoader(@JvmField val variant: Int) : Function1<Any?, Any?> {

    /**
     * Registers 60 singleton bindings on the Module passed in and returns Unit; invoke reaches it
     * through variant 16. Each entry builds a definition object from HomeModuleFactory,
     * ServiceDefinitionFactory or KoinDefinitionFactory with an integer argument and casts it to
     * Definition<T>. Koin infers the binding type from that cast, so the type argument, not the
     * factory, decides which class the instance is looked up by. Across the whole file, each of
     * these three factory classes is built with every number from 0 to 29 exactly once.
     */
    private fun registerHomeUseCases(o: Any?): Any {
        // Throws ClassCastException if the argument is not a Koin Module; all module-building
        // variants share this precondition.
        val module = o as Module
        // Koin creates a single lazily, on the first lookup of that type, and then reuses the same
        // instance for every later lookup in the same container.
        module.single(definition = HomeModuleFactory(21) as Definition<GetBannersUseCase>)
        module.single(definition = ServiceDefinitionFactory(22) as Definition<LogParcelCreationEventUseCase>)
        module.single(definition = HomeModuleFactory(25) as Definition<WriteUserDataUseCase>)
        module.single(definition = ServiceDefinitionFactory(7) as Definition<ObserveUserUseCase>)
        module.single(definition = KoinDefinitionFactory(1) as Definition<ParcelSortOptionsUseCase>)
        module.single(definition = KoinDefinitionFactory(12) as Definition<ParcelStatusFilterUseCase>)
        module.single(definition = KoinDefinitionFactory(4) as Definition<GetRepositoryEFlowUseCase>)
        module.single(definition = KoinDefinitionFactory(6) as Definition<UpdateParcelCreationFlagUseCase>)
        module.single(definition = ServiceDefinitionFactory(19) as Definition<ParcelFilterOptionsUseCase>)
        module.single(definition = KoinDefinitionFactory(8) as Definition<UpdateParcelFavouriteFlagUseCase>)
        module.single(definition = ServiceDefinitionFactory(2) as Definition<UpdateParcelArchiveFlagUseCase>)
        module.single(definition = ServiceDefinitionFactory(23) as Definition<CopyParcelNumberAnalyticsUseCase>)
        module.single(definition = ServiceDefinitionFactory(24) as Definition<SearchParcelsUseCase>)
        module.single(definition = KoinDefinitionFactory(11) as Definition<ArchivedParcelsUseCase>)
        module.single(definition = ServiceDefinitionFactory(27) as Definition<BuildLocalizedMessageUseCase>)
        module.single(definition = KoinDefinitionFactory(10) as Definition<UpdateParcelFlagsUseCase>)
        module.single(definition = KoinDefinitionFactory(5) as Definition<GetParcelByIdUseCase>)
        module.single(definition = KoinDefinitionFactory(7) as Definition<ParcelExtendedFilterUseCase>)
        module.single(definition = HomeModuleFactory(12) as Definition<SaveEnabledPushNotificationUseCase>)
        module.single(definition = HomeModuleFactory(14) as Definition<UserInfoTransitionUseCase>)
        module.single(definition = HomeModuleFactory(16) as Definition<GetQrCodeUseCase>)
        module.single(definition = HomeModuleFactory(17) as Definition<ParcelPayUseCase>)
        module.single(definition = HomeModuleFactory(18) as Definition<StorePickUpWindowsUseCase>)
        module.single(definition = HomeModuleFactory(19) as Definition<GetRepositoryFlowUseCase>)
        module.single(definition = HomeModuleFactory(20) as Definition<ParcelLabelUseCase>)
        module.single(definition = HomeModuleFactory(22) as Definition<UserCardTextUseCase>)
        module.single(definition = HomeModuleFactory(23) as Definition<ParcelInvoiceUseCase>)
        module.single(definition = HomeModuleFactory(24) as Definition<GetHomeDataUseCase>)
        module.single(definition = HomeModuleFactory(26) as Definition<GetParcelManualUseCase>)
        module.single(definition = HomeModuleFactory(27) as Definition<GetOnboardingUseCase>)
        module.single(definition = HomeModuleFactory(28) as Definition<ConfirmParcelManualUseCase>)
        module.single(definition = HomeModuleFactory(29) as Definition<ConfirmOnboardingUseCase>)
        module.single(definition = ServiceDefinitionFactory(0) as Definition<GetCountryInfoUseCase>)
        module.single(definition = ServiceDefinitionFactory(1) as Definition<CoreUseCase>)
        // GetRepositoryHFlowUseCase is an import alias for ObserveRecreateHomeActivityFlagUseCase,
        // so the binding is registered under the real class and is resolved by that class.
        module.single(definition = ServiceDefinitionFactory(3) as Definition<GetRepositoryHFlowUseCase>)
        // A paging source registered as single is one shared instance for the whole container, not
        // a fresh one per screen.
        module.single(definition = ServiceDefinitionFactory(4) as Definition<BrasaDexPagingSource>)
        module.single(definition = ServiceDefinitionFactory(5) as Definition<GetCanLeaveFeedbackUseCase>)
        module.single(definition = ServiceDefinitionFactory(6) as Definition<SendLeaveFeedbackUseCase>)
        module.single(definition = ServiceDefinitionFactory(8) as Definition<ApiCallManager>)
        module.single(definition = ServiceDefinitionFactory(9) as Definition<ConfigProvider>)
        module.single(definition = ServiceDefinitionFactory(10) as Definition<CacheManager>)
        module.single(definition = ServiceDefinitionFactory(11) as Definition<SetShouldShowPlayStoreDialogUseCase>)
        module.single(definition = ServiceDefinitionFactory(12) as Definition<ObserveMessageBusUseCase>)
        module.single(definition = ServiceDefinitionFactory(14) as Definition<SetDraftCreatedFlagUseCase>)
        module.single(definition = ServiceDefinitionFactory(15) as Definition<RemoveItemFromMessageBusUseCase>)
        module.single(definition = ServiceDefinitionFactory(16) as Definition<GetPudoListUseCase>)
        module.single(definition = ServiceDefinitionFactory(17) as Definition<GetBitmapMakerPointUseCase>)
        module.single(definition = ServiceDefinitionFactory(18) as Definition<LocationRepository>)
        module.single(definition = ServiceDefinitionFactory(20) as Definition<SetChangeLocationUseCase>)
        module.single(definition = ServiceDefinitionFactory(21) as Definition<GetChangeLocationCountriesUseCase>)
        module.single(definition = HomeModuleFactory(13) as Definition<ParcelsUseCase>)
        module.single(definition = KoinDefinitionFactory(9) as Definition<ObserveFlowUseCase>)
        module.single(definition = ServiceDefinitionFactory(25) as Definition<BannerClickAnalyticsUseCase>)
        module.single(definition = ServiceDefinitionFactory(26) as Definition<GetReceiverFieldsTransitionsUseCase>)
        module.single(definition = ServiceDefinitionFactory(13) as Definition<ParcelShareTextUseCase>)
        module.single(definition = HomeModuleFactory(15) as Definition<ObserveUserFlowUseCase>)
        // Registration order inside a module does not affect resolution, because dependencies are
        // looked up by type only when an instance is first created.
        module.single(definition = ServiceDefinitionFactory(29) as Definition<LogoutUseCase>)
        module.single(definition = KoinDefinitionFactory(0) as Definition<AddSearchHistoryUseCase>)
        module.single(definition = KoinDefinitionFactory(2) as Definition<RemoveSearchHistoryUseCase>)
        // A mapper is registered here among the use cases, so anything that asks for
        // ParcelHistoryMapper resolves it from the module this method fills.
        module.single(definition = KoinDefinitionFactory(3) as Definition<ParcelHistoryMapper>)
        // Returns Unit so the method matches the Any? result that invoke hands back for every
        // module-building variant.
        return Unit
    }

    /**
     * Dispatches on variant and returns that branch's result. Module-building branches return Unit
     * after registering bindings, while variants 10 and 27 return a mapped value. Each branch
     * casts o to the type it expects, so passing the wrong kind of argument for a variant throws
     * ClassCastException before anything is registered or read.
     */
    override fun invoke(o: Any?): Any? {
        return when (variant) {
            0 -> {
                val module = o as Module
                // ClockProvider and AnalyticsTracker take no constructor arguments, so they need
                // no other bindings to exist.
                module.single { ClockProvider() }
                // Each get() resolves one constructor parameter by its declared type from the
                // container. That type must be bound in some loaded module, or the first lookup of
                // this use case fails.
                module.single { FetchUserProfileUseCase(get()) }
                module.single { GetUserAuthorizedDataUseCase(get()) }
                module.single { GetCountryListUseCase(get()) }
                // The two get() calls resolve in parameter order by type, so reordering the
                // constructor parameters of distinct types needs no change here.
                module.single { SaveSelectedCountryUseCase(get(), get()) }
                // This binds app.usecase.auth.GetCurrentUserUseCase; variant 17 binds the distinct
                // app.domain9.GetCurrentUserUseCase, so the two are separate keys and do not
                // replace each other.
                module.single { GetCurrentUserUseCase(get()) }
                module.single { GetCurrentAuthStateUseCase(get()) }
                module.single { SaveShortcutActionUseCase(get()) }
                module.single { GetShortcutActionUseCase(get()) }
                module.single { SaveAuthStateUseCase(get()) }
                module.single { GetVelteLixInfoUseCase(get()) }
                module.single { GetAvailableLanguagesUseCase(get()) }
                module.single { AnalyticsTracker() }
                Unit
            }
            1 -> {
                val module = o as Module
                // LocaleManager, ResourceProvider and ConnectivityCallback depend on bindings
                // resolved at their first lookup, not when this module is declared.
                module.single { LocaleManager(get(), get()) }
                module.single { ResourceProvider(get(), get(), get()) }
                module.single { NetworkStatusProvider() }
                module.single { ConnectivityCallback(get()) }
                // Resolves the Android Context from the container and asks it for the connectivity
                // system service; the cast sets the binding type to ConnectivityManager. This
                // relies on a Context binding being present in the running Koin application.
                module.single { get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
                Unit
            }
            2 -> {
                val module = o as Module
                // Registered with factory, so each lookup builds a new view model with freshly
                // resolved dependencies rather than sharing one instance.
                module.factory { SplashActivityViewModel(get(), get(), get(), get()) }
                // All twelve get() calls are matched to the CountryViewModel constructor by
                // parameter type, so adding or removing a constructor parameter only needs the
                // count of get() calls kept in step.
                module.factory { CountryViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
                Unit
            }
            3 -> {
                val module = o as Module
                // Including these modules makes their bindings part of whichever module this
                // variant builds, so loading that one module loads all seven. The names are
                // resolved from the di package, since none of them is imported.
                module.includes(
                    authUseCaseModule,
                    coreUtilsModule,
                    authViewModelModule,
                    appServiceModule,
                    appDataModule,
                    appNetworkModule,
                    authDataModule,
                )
                Unit
            }
            // Variants 4 to 9 ignore the argument and return Unit.
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> {
                // Variant 10 maps a goods item to the single description string to show. For
                // example, descriptionStandardEn "Shoes" is returned as is, while an empty
                // descriptionStandardEn returns descriptionStandard instead.
                val dto = o as GoodsItemDto
                // descriptionStandardEn is read once and treated as non-null, since .length is
                // called on it directly.
                val descriptionStandardEn = dto.descriptionStandardEn
                // Falls back to the default description when no English one is set
                if (descriptionStandardEn.length == 0) dto.descriptionStandard else descriptionStandardEn
            }
            // Variant 11 ignores the argument and returns Unit.
            11 -> Unit
            12 -> {
                val module = o as Module
                // HomeModuleFactory numbers 0 to 11 are used by variants 12 to 15, and 12 to 29 by
                // registerHomeUseCases.
                module.single(definition = HomeModuleFactory(11) as Definition<ReceiverJsonUseCase>)
                module.single(definition = HomeModuleFactory(0) as Definition<ApiService>)
                module.single(definition = HomeModuleFactory(1) as Definition<ErrorResultMapper>)
                Unit
            }
            13 -> {
                val module = o as Module
                // The paging sources below are singletons over the home repository; the screens'
                // view models take these instances.
                module.single(definition = HomeModuleFactory(2) as Definition<DatabaseHelper>)
                module.single(definition = HomeModuleFactory(3) as Definition<ReceiversPagingSource>)
                module.single(definition = HomeModuleFactory(4) as Definition<NotificationsPagingSource>)
                module.single(definition = HomeModuleFactory(5) as Definition<FeedbackParcelSelectSource>)
                Unit
            }
            14 -> {
                val module = o as Module
                // The three mappers are singles, so each is built once on first lookup and reused
                // by every consumer.
                module.single(definition = HomeModuleFactory(8) as Definition<UiToNetworkMapper>)
                module.single(definition = HomeModuleFactory(7) as Definition<CountryPickUpMapper>)
                module.single(definition = HomeModuleFactory(6) as Definition<ParcelFormatter>)
                Unit
            }
            15 -> {
                val module = o as Module
                // HomeRepository and SearchHistoryRepositoryImpl are bound under their own class
                // names. A consumer that asks for an interface they implement resolves only if
                // some loaded module binds that interface type.
                module.single(definition = HomeModuleFactory(9) as Definition<HomeRepository>)
                module.single(definition = HomeModuleFactory(10) as Definition<SearchHistoryRepositoryImpl>)
                Unit
            }
            // The use-case registrations live in their own method, so this branch only forwards
            // the Module and returns its Unit.
            16 -> registerHomeUseCases(o)
            17 -> {
                val module = o as Module
                // KoinDefinitionFactory numbers 13 and 14 are used here; 0 to 12 are used in
                // registerHomeUseCases and 15 to 29 in variant 18.
                module.single(definition = KoinDefinitionFactory(13) as Definition<NetworkModule>)
                module.single(definition = KoinDefinitionFactory(14) as Definition<ApiClientFactory>)
                // Fully qualified because app.usecase.auth.GetCurrentUserUseCase is already
                // imported under the same simple name; the binding key is the app.domain9 class.
                module.single(definition = ServiceDefinitionFactory(28) as Definition<app.domain9.GetCurrentUserUseCase>)
                Unit
            }
            18 -> {
                val module = o as Module
                // Every entry in this variant is a factory, so each lookup of these view models,
                // routers, navigators and launchers yields a new object.
                module.factory(definition = KoinDefinitionFactory(26) as Definition<SettingsFragmentViewModel>)
                module.factory(definition = KoinDefinitionFactory(18) as Definition<HomeViewModel>)
                module.factory(definition = KoinDefinitionFactory(22) as Definition<HomeActivityViewModel>)
                module.factory(definition = KoinDefinitionFactory(23) as Definition<AppRouter>)
                module.factory(definition = KoinDefinitionFactory(24) as Definition<AppLinkHandler>)
                module.factory(definition = KoinDefinitionFactory(25) as Definition<BrasaDexViewModel>)
                // DefinitionFactory is built with every number from 0 to 8 exactly once, all of
                // them in this variant.
                module.factory(definition = DefinitionFactory(2) as Definition<MeestWebViewModel>)
                module.factory(definition = KoinDefinitionFactory(29) as Definition<ParcelsArchiveViewModel>)
                // ParcelArchiveViewModel from the archive package is a different class from
                // ParcelsArchiveViewModel above. It takes one dependency resolved by type through
                // a plain lambda.
                module.factory { ParcelArchiveViewModel(get()) }
                module.factory(definition = DefinitionFactory(1) as Definition<QrCodeViewModel>)
                module.factory(definition = DefinitionFactory(0) as Definition<ReceiversViewModel>)
                module.factory(definition = KoinDefinitionFactory(21) as Definition<ChangeLocationViewModel>)
                module.factory(definition = KoinDefinitionFactory(15) as Definition<FeedbackCategoryProvider>)
                module.factory(definition = DefinitionFactory(3) as Definition<AppNavigator>)
                module.factory(definition = DefinitionFactory(4) as Definition<TutorialActivityViewModel>)
                module.factory(definition = DefinitionFactory(5) as Definition<AppUpdateViewModel>)
                module.factory(definition = DefinitionFactory(6) as Definition<NotificationsFragmentViewModel>)
                module.factory(definition = DefinitionFactory(7) as Definition<LeaveFeedbackViewModel>)
                module.factory(definition = DefinitionFactory(8) as Definition<ChooseFeedbackCategoryViewModel>)
                // FeedbackLeaveFeedbackViewModel is an import alias for
                // LeaveFeedbackFragmentViewModel, a different class from
                // leavefeedback.LeaveFeedbackViewModel registered above, so both bindings coexist.
                module.factory(definition = KoinDefinitionFactory(16) as Definition<FeedbackLeaveFeedbackViewModel>)
                module.factory(definition = KoinDefinitionFactory(17) as Definition<FeedbackLauncher>)
                module.factory(definition = KoinDefinitionFactory(19) as Definition<LocationViewModel>)
                // PudoLocationViewModel aliases LocationDetailsViewModel, which is bound
                // separately from LocationViewModel.
                module.factory(definition = KoinDefinitionFactory(20) as Definition<PudoLocationViewModel>)
                module.factory(definition = KoinDefinitionFactory(27) as Definition<PrireToViewModel>)
                // PrireToScreenViewModel aliases app.parcel.details.PrireToViewModel, a different
                // class from app.prireto.PrireToViewModel, so the two factories do not share a key
                // despite the shared simple name.
                module.factory(definition = KoinDefinitionFactory(28) as Definition<PrireToScreenViewModel>)
                Unit
            }
            19 -> {
                val module = o as Module
                // Groups the seven home modules so that loading the module built here brings in
                // the database, mapper, repository, use-case, network, view-model and service
                // bindings together.
                module.includes(
                    homeDatabaseModule,
                    homeMapperModule,
                    homeRepositoryModule,
                    homeUseCaseModule,
                    homeNetworkModule,
                    homeViewModelModule,
                    homeServiceModule,
                )
                Unit
            }
            // Variants 20 to 26 ignore the argument and return Unit.
            20 -> Unit
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> Unit
            // Variant 27 reads the state of an SmsStateMapper and returns that state's symbol; any
            // other argument type throws ClassCastException.
            27 -> (o as SmsStateMapper).state.symbol
            // Variant 28 and any variant not listed ignore the argument and return Unit.
            28 -> Unit
            else -> Unit
        }
    }
}
