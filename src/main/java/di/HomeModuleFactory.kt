/*
 * Supplies the objects for a Koin module: each HomeModuleFactory is fixed to one integer id and,
 * when Koin calls it with a Scope, builds the object for that id. Constructor dependencies come
 * from scope.get by type, so whatever the scope holds for each type is injected. Case 9 assembles
 * HomeRepositoryImpl from eleven dependencies, and most later cases wrap HomeRepository or
 * CoreRepositoryImpl in a use case.
 */
package di

import retrofit2.Retrofit as AppConfigStore
import app.api.ApiService
import app.domain.ParcelFormatter
import mapper.UiToNetworkMapper as HomeCache
import app.domain2.PhoneNumberHelper
import app.locale.LocaleManager
import app.domain3.LocalPrefsStore
import app.domain4.GetHomeDataUseCase
import app.domain5.DeleteStatements
import app.domain6.CountryPickUpMapper
import app.domain7.ErrorResultMapper
import app.domain8.GetRepositoryFlowUseCase
import app.domain9.UserCardTextUseCase
import app.domain9.UserInfoTransitionUseCase
import app.domain9.ObserveUserFlowUseCase
import analytics.CompositeAnalyticsHandler
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.elmelix.meesthome.data.pagging.FeedbackParcelSelectSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.data.repository.HomeRepositoryImpl
import com.elmelix.meesthome.data.repository.SearchHistoryRepositoryImpl
import com.elmelix.meesthome.domain.useCase.banner.GetBannersUseCase
import com.elmelix.meesthome.domain.useCase.notification.SaveEnabledPushNotificationUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelInvoiceUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelLabelUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelPayUseCase
import com.elmelix.meesthome.domain.useCase.qrBarCode.GetQrCodeUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmParcelManualUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetParcelManualUseCase
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import org.koin.core.parameter.ParametersHolder as InjectionParameters
import org.koin.core.scope.Scope
import apiclient.ApiClientFactory
import database.DatabaseHelper
import X8.NotificationsPagingSource as HomeDao
import sources.ReceiversPagingSource as HomeStateDao
import app.receiver.json.ReceiverJsonUseCase as AppConfigMapper
import com.google.gson.Gson as AppConfig

// Builds the home module's single definitions; [id] selects which one.
class HomeModuleFactory(val id: Int) : Function2<Scope, InjectionParameters, Any> {
    /**
     * Only [id] picks the branch, so a given factory instance always produces the same kind of
     * object; a missing definition for any requested type makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: InjectionParameters): Any {
        return when (id) {
            0 -> {
                // Retrofit, imported here as AppConfigStore, generates the ApiService
                // implementation from the interface through create.
                val configStore = scope.get<AppConfigStore>()
                configStore.create(ApiService::class.java) as ApiService
            }
            1 -> ErrorResultMapper(scope.get<ResourceProvider>(), scope.get<AppConfig>())
            2 -> DatabaseHelper()
            // Cases 3 to 5 hand the HomeRepository to paging sources. They ask for the interface
            // type, so whichever definition the scope binds to HomeRepository is the one they
            // receive.
            3 -> HomeStateDao(scope.get<HomeRepository>())
            4 -> HomeDao(scope.get<HomeRepository>())
            5 -> FeedbackParcelSelectSource(scope.get<HomeRepository>())
            6 -> ParcelFormatter(scope.get<ResourceProvider>(), scope.get<PhoneNumberHelper>(), scope.get<LocaleManager>())
            // There is no constructor call here: CountryPickUpMapper is returned as the object
            // itself, so every resolution of it yields that same instance.
            7 -> CountryPickUpMapper
            8 -> HomeCache()
            9 -> {
                // Dependencies are resolved in this order before the constructor call
                val apiService = scope.get<ApiService>()
                val parcelFormatter = scope.get<ParcelFormatter>()
                val resourceProvider = scope.get<ResourceProvider>()
                val localPrefsStore = scope.get<LocalPrefsStore>()
                val databaseHelper = scope.get<DatabaseHelper>()
                val errorResultMapper = scope.get<ErrorResultMapper>()
                val apiClientFactory = scope.get<ApiClientFactory>()
                val countryPickUpMapper = scope.get<CountryPickUpMapper>()
                val analyticsHandler = scope.get<CompositeAnalyticsHandler>()
                val homeCache = scope.get<HomeCache>()
                val coreRepository = scope.get<CoreRepositoryImpl>()
                // The arguments are positional, so they follow HomeRepositoryImpl's parameter
                // order and not the resolution order above. For example, countryPickUpMapper and
                // homeCache are resolved eighth and tenth but passed third and fourth.
                HomeRepositoryImpl(apiService, parcelFormatter, countryPickUpMapper, homeCache, resourceProvider, localPrefsStore, databaseHelper, errorResultMapper, apiClientFactory, analyticsHandler, coreRepository)
            }
            // DeleteStatements is the only dependency of the search history repository; it does
            // not use HomeRepository.
            10 -> SearchHistoryRepositoryImpl(scope.get<DeleteStatements>())
            11 -> AppConfigMapper(scope.get<AppConfig>())
            12 -> SaveEnabledPushNotificationUseCase(scope.get<HomeRepository>())
            13 -> ParcelsUseCase(scope.get<HomeRepository>())
            14 -> UserInfoTransitionUseCase(scope.get<HomeRepository>())
            15 -> ObserveUserFlowUseCase(scope.get<HomeRepository>())
            16 -> GetQrCodeUseCase(scope.get<HomeRepository>())
            17 -> ParcelPayUseCase(scope.get<HomeRepository>())
            // Cases 18 and 25 ask the scope for the concrete CoreRepositoryImpl rather than an
            // interface.
            18 -> StorePickUpWindowsUseCase(scope.get<CoreRepositoryImpl>())
            19 -> GetRepositoryFlowUseCase(scope.get<HomeRepository>())
            20 -> ParcelLabelUseCase(scope.get<HomeRepository>())
            21 -> GetBannersUseCase(scope.get<HomeRepository>())
            22 -> UserCardTextUseCase(scope.get<HomeRepository>())
            23 -> ParcelInvoiceUseCase(scope.get<HomeRepository>())
            24 -> GetHomeDataUseCase(scope.get<HomeRepository>())
            25 -> WriteUserDataUseCase(scope.get<CoreRepositoryImpl>())
            26 -> GetParcelManualUseCase(scope.get<HomeRepository>())
            27 -> GetOnboardingUseCase(scope.get<HomeRepository>())
            // Any id above 28, or any negative id, falls through to the else branch and builds
            // ConfirmOnboardingUseCase, so an out-of-range id produces no error.
            28 -> ConfirmParcelManualUseCase(scope.get<HomeRepository>())
            else -> ConfirmOnboardingUseCase(scope.get<HomeRepository>())
        }
    }
}
