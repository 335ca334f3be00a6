package di

import Vb.A_2
import account.GetCurrentAuthStateUseCase
import analytics.AnalyticsReporter
import android.content.Context
import android.net.ConnectivityManager
import apiclient.ApiClientFactory
import app.api.ApiService
import app.connectivity.ConnectivityCallback
import app.locale.LocaleManager
import app.math.AnalyticsTracker
import app.passwordrule.ClockProvider
import app.timer.NetworkStatusProvider
import app.domain.CacheB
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
import app.domain8.GetRepositoryHFlowUseCase
import app.domain8.ObserveFlowUseCase
import app.domain8.ParcelShareTextUseCase
import app.domain9.LogoutUseCase
import app.domain9.ObserveUserFlowUseCase
import app.domain9.ObserveUserUseCase
import app.domain9.UserCardTextUseCase
import app.domain9.UserInfoTransitionUseCase
import app.domain9.UserParcelsUseCase
import app.feedback.FeedbackCategoryProvider
import app.home.HomeViewModel
import app.parcels.archive.ParcelsArchiveViewModel
import app.qrcode.QrCodeViewModel
import app.receivers.ReceiversViewModel
import app.usecase.auth.GetCurrentUserUseCase
import app.webview.MeestWebViewModel
import appconfig.AppConfig
import applink.AppLinkHandler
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
import com.elmelix.meesthome.presentation.scene.activity.location.PudoLocationViewModel
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexViewModel
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivityViewModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackViewModel as FeedbackLeaveFeedbackViewModel
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragmentViewModel
import config.AppConfigStore
import core.CoreUseCase
import dao.DaoA
import dao.DaoB
import database.DatabaseHelper
import feedback.FeedbackLauncher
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
import manager.ApiCallManager
import manager.CacheManager
import manager.ConfigProvider
import mapper.MapperA
import messagebus.ObserveMessageBusUseCase
import navigation.AppNavigator
import network.NetworkModule
import org.koin.core.module.Module
import parcel.filter.usecase.ParcelExtendedFilterUseCase
import parcel.filter.usecase.ParcelFilterOptionsUseCase
import parcel.filter.usecase.ParcelSortOptionsUseCase
import parcel.filter.usecase.ParcelStatusFilterUseCase
import prireto.PrireToViewModel
import parcelhistory.ParcelHistoryMapper
import router.AppRouter
import sms.SmsStateMapper

// Each variant is the body of a separate Koin module declaration or callback.
class ModuleLoader(@JvmField val variant: Int) : Function1<Any?, Any?> {

    /**
     * Registers every home use case as a singleton in the given Koin module and returns Unit; the
     * argument must be a Module or the cast throws.
     */
    private fun registerHomeUseCases(o: Any?): Any {
        val module = o as Module
        // Koin resolves get() lazily when a singleton is first requested, so the order of these
        // declarations does not matter, but every dependency must be declared in some loaded
        // module or resolution fails at first use.
        module.single { GetBannersUseCase(homeRepository = get()) }
        module.single { LogParcelCreationEventUseCase(analyticsReporter = get<AnalyticsReporter>()) }
        module.single { WriteUserDataUseCase(get()) }
        module.single { ObserveUserUseCase(get()) }
        module.single { ParcelSortOptionsUseCase(get()) }
        module.single { ParcelStatusFilterUseCase(get()) }
        module.single { GetRepositoryEFlowUseCase(get(), get()) }
        module.single { UpdateParcelCreationFlagUseCase(get()) }
        module.single { ParcelFilterOptionsUseCase(get()) }
        module.single { UpdateParcelFavouriteFlagUseCase(get()) }
        module.single { UpdateParcelArchiveFlagUseCase(get()) }
        module.single { CopyParcelNumberAnalyticsUseCase(get()) }
        module.single { SearchParcelsUseCase(get()) }
        module.single { ArchivedParcelsUseCase(get()) }
        module.single { BuildLocalizedMessageUseCase(get()) }
        module.single { UpdateParcelFlagsUseCase(get()) }
        module.single { GetParcelByIdUseCase(get()) }
        module.single { ParcelExtendedFilterUseCase(get()) }
        module.single { MapperA() }
        module.single { SaveEnabledPushNotificationUseCase(homeRepository = get(), coreUseCase = get()) }
        module.single { UserParcelsUseCase(parcelsUseCase = get(), mapper = get(), setDraftCreatedFlagUseCase = get()) }
        module.single { UserInfoTransitionUseCase(parcelFormatterUseCase = get()) }
        module.single { GetQrCodeUseCase(qrCodeRepository = get(), coreUseCase = get()) }
        module.single { ParcelPayUseCase(parcelsUseCase = get(), coreUseCase = get()) }
        // The coroutine scope comes from the graph and is shared by every user of this singleton,
        // so work launched here lives as long as that scope, not as long as any screen.
        module.single { StorePickUpWindowsUseCase(coroutineScope = get()) }
        module.single { GetRepositoryFlowUseCase(cacheManager = get(), apiCallManager = get()) }
        module.single { ParcelLabelUseCase(parcelsUseCase = get(), coreUseCase = get()) }
        module.single { UserCardTextUseCase(currentUserUseCase = get()) }
        module.single { ParcelInvoiceUseCase(parcelsHistoryUseCase = get(), coreUseCase = get()) }
        module.single { GetHomeDataUseCase() }
        module.single { GetParcelManualUseCase(remoteConfigRepository = get(), coreUseCase = get()) }
        module.single { GetOnboardingUseCase(remoteConfigRepository = get(), coreUseCase = get()) }
        module.single { ConfirmParcelManualUseCase(remoteConfigRepository = get(), coreUseCase = get()) }
        module.single { ConfirmOnboardingUseCase(remoteConfigRepository = get(), coreUseCase = get()) }
        module.single { GetCountryInfoUseCase(get()) }
        // CoreUseCase is declared in this module and requested by many use cases above; declaring
        // it a second time elsewhere would raise a definition override conflict when overrides are
        // disallowed.
        module.single { CoreUseCase(get()) }
        module.single { GetRepositoryHFlowUseCase(get(), get()) }
        module.single { BrasaDexPagingSource(get()) }
        module.single { GetCanLeaveFeedbackUseCase(coreUseCase = get(), coroutineScope = get()) }
        module.single { SendLeaveFeedbackUseCase(coreUseCase = get(), homeRepository = get()) }
        module.single { ApiCallManager(get()) }
        module.single { ConfigProvider(get()) }
        module.single { CacheManager(get()) }
        module.single { SetShouldShowPlayStoreDialogUseCase(coreUseCase = get()) }
        module.single { ObserveMessageBusUseCase(get()) }
        module.single { SetDraftCreatedFlagUseCase(get()) }
        module.single { RemoveItemFromMessageBusUseCase(get()) }
        module.single { GetPudoListUseCase(get()) }
        module.single { GetBitmapMakerPointUseCase(get()) }
        module.single { LocationRepository(get()) }
        module.single { SetChangeLocationUseCase(get()) }
        module.single { GetChangeLocationCountriesUseCase(get()) }
        module.single { ParcelsUseCase(get()) }
        module.single { ObserveFlowUseCase(get()) }
        module.single { BannerClickAnalyticsUseCase(get()) }
        module.single { GetReceiverFieldsTransitionsUseCase(get()) }
        module.single { ParcelShareTextUseCase(get()) }
        module.single { ObserveUserFlowUseCase(get()) }
        module.single { LogoutUseCase(get()) }
        module.single { AddSearchHistoryUseCase(get()) }
        module.single { RemoveSearchHistoryUseCase(get()) }
        module.single { ParcelHistoryMapper() }
        return Unit
    }

    override fun invoke(o: Any?): Any? {
        // The variant is fixed per instance, so one instance always runs the same branch; a
        // variant with no matching branch, including any negative number, returns Unit and does
        // nothing.
        return when (variant) {
            // Each branch that registers definitions casts its argument to Module and throws
            // ClassCastException if Koin passes anything else.
            0 -> {
                val module = o as Module
                // Auth, storage and analytics classes are singletons so every consumer shares one
                // instance and its state.
                module.single { ClockProvider() }
                module.single { FetchUserProfileUseCase(get()) }
                module.single { GetUserAuthorizedDataUseCase(get()) }
                module.single { GetCountryListUseCase(get()) }
                module.single { SaveSelectedCountryUseCase(get(), get()) }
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
                module.single { LocaleManager(get(), get()) }
                module.single { ResourceProvider(get(), get(), get()) }
                module.single { NetworkStatusProvider() }
                module.single { ConnectivityCallback(get()) }
                // The ConnectivityManager is looked up once from the Context in the graph and then
                // reused; the cast throws if the system service is unavailable and returns null.
                module.single { get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
                Unit
            }
            2 -> {
                val module = o as Module
                // View models use factory so each request builds a new instance rather than
                // sharing state across screens.
                module.factory { SplashActivityViewModel(get(), get(), get(), get()) }
                module.factory { CountryViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
                Unit
            }
            3 -> {
                val module = o as Module
                // includes merges the listed modules into this one, so loading this module alone
                // brings all of them in; each listed module must already be initialized when this
                // runs.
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
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> {
                // This branch is a mapper, not a module body: it casts its argument to
                // GoodsItemDto and returns a String instead of Unit, so callers must pass a
                // GoodsItemDto or the cast throws ClassCastException.
                val dto = o as GoodsItemDto
                // Only an empty English description triggers the fallback, so a blank string of
                // spaces is returned as is; the fallback value is returned without its own
                // emptiness check.
                val descriptionStandardEn = dto.descriptionStandardEn
                // Falls back to the default description when no English one is set
                if (descriptionStandardEn.length == 0) dto.descriptionStandard else descriptionStandardEn
            }
            11 -> Unit
            12 -> {
                val module = o as Module
                module.single { A_2(get()) }
                module.single { ResponseInterceptor(get()) }
                module.single { AppConfigStore(get()) }
                module.single { AppConfig(get()) }
                module.single { ApiService(get()) }
                module.single { ErrorResultMapper(get()) }
                Unit
            }
            13 -> {
                val module = o as Module
                // The database helper is a singleton so the DAOs below share one helper and one
                // database connection source.
                module.single {
                    DatabaseHelper(
                        context = get()
                    )
                }
                module.single {
                    DaoB(
                        databaseHelper = get()
                    )
                }
                module.single {
                    DaoA(
                        databaseHelper = get()
                    )
                }
                module.single {
                    // The paging source receives the same helper and DAO singletons declared just
                    // above rather than its own copies.
                    FeedbackParcelSelectSource(
                        dbHelper = get(),
                        daoA = get(),
                        daoB = get()
                    )
                }
                Unit
            }
            14 -> {
                val module = o as Module
                // These are singletons, so any state held by the cache lives for the whole Koin
                // context.
                module.single {
                    CacheB(
                        get()
                    )
                }
                module.single {
                    CountryPickUpMapper()
                }
                module.single {
                    ParcelFormatter(context = get())
                }
                Unit
            }
            15 -> {
                val module = o as Module
                module.single { HomeRepository(get()) }
                module.single { SearchHistoryRepositoryImpl(get()) }
                Unit
            }
            16 -> registerHomeUseCases(o)
            17 -> {
                val module = o as Module
                // The network module takes five dependencies resolved from the graph; each must be
                // registered by some loaded module or the first request fails.
                module.single {
                    NetworkModule(get(), get(), get(), get(), get())
                }
                module.single { ApiClientFactory(get()) }
                module.single { GetCurrentUserUseCase(get()) }
                Unit
            }
            18 -> {
                val module = o as Module
                // Everything here is a factory: every get() builds a fresh object, so navigators,
                // routers and launchers hold no state between requests.
                module.factory { SettingsFragmentViewModel(get()) }
                module.factory { HomeViewModel(get()) }
                module.factory { HomeActivityViewModel(get()) }
                module.factory { AppRouter(get()) }
                module.factory { AppLinkHandler(get()) }
                module.factory { BrasaDexViewModel(get(), get(), get(), get()) }
                module.factory { MeestWebViewModel(get()) }
                module.factory { ParcelsArchiveViewModel(get()) }
                module.factory { QrCodeViewModel(get()) }
                module.factory { ReceiversViewModel(get()) }
                module.factory { ChangeLocationViewModel(get()) }
                module.factory { FeedbackCategoryProvider(get()) }
                module.factory { AppNavigator(get()) }
                module.factory { TutorialActivityViewModel(get()) }
                module.factory { AppUpdateViewModel(get()) }
                module.factory { NotificationsFragmentViewModel(get()) }
                module.factory { LeaveFeedbackViewModel(get()) }
                module.factory { ChooseFeedbackCategoryViewModel(get()) }
                // This is the view model imported under an alias to keep it apart from the other
                // LeaveFeedbackViewModel two lines above; both are registered as separate types.
                module.factory { FeedbackLeaveFeedbackViewModel(get()) }
                module.factory { FeedbackLauncher(get()) }
                module.factory { LocationViewModel(get()) }
                module.factory { PudoLocationViewModel(get()) }
                module.factory { PrireToViewModel(get()) }
                Unit
            }
            19 -> {
                val module = o as Module
                // Pulls all home modules in together, so loading this one module wires the full
                // home feature.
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
            20 -> Unit
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> Unit
            // Like variant 10, this returns a value rather than Unit, so callers must pass a
            // SmsStateMapper and use the returned symbol.
            27 -> (o as SmsStateMapper).state.symbol
            28 -> Unit
            else -> Unit
        }
    }
}
