package app.di2

import analytics.CompositeAnalyticsHandler
import app.map.cluster.ClusterIconFactory
import app.map.cluster.UrlBitmapLoader
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meesthome.data.pagging.BrasaDexPagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.useCase.country.GetCountryInfoUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.GetCanLeaveFeedbackUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.SendLeaveFeedbackUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.SetShouldShowPlayStoreDialogUseCase
import com.elmelix.meesthome.domain.useCase.map.GetChangeLocationCountriesUseCase
import com.elmelix.meesthome.domain.useCase.map.GetPudoListUseCase
import com.elmelix.meesthome.domain.useCase.map.SetChangeLocationUseCase
import com.elmelix.meesthome.domain.useCase.messageBus.RemoveItemFromMessageBusUseCase
import com.elmelix.meesthome.domain.useCase.parcels.LogParcelCreationEventUseCase
import com.elmelix.meesthome.domain.useCase.parcels.SearchParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.SetDraftCreatedFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelArchiveFlagUseCase
import app.feedback.FeedbackCategoryProvider
import kotlin.jvm.functions.Function2
import location.GetBitmapMakerPointUseCase
import location.LocationRepository
import app.usecase.feedback.ApiCallManager
import app.usecase.feedback.CacheManager
import app.usecase.feedback.ConfigProvider
import domain.usecase.ObserveMessageBusUseCase
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import parcel.filter.usecase.ParcelFilterOptionsUseCase
import app.domain3.LocalPrefsStore
import app.domain8.BannerClickAnalyticsUseCase
import app.domain8.BuildLocalizedMessageUseCase
import app.domain8.CopyParcelNumberAnalyticsUseCase
import app.domain8.ObserveRecreateHomeActivityFlagUseCase as GetRepositoryHFlowUseCase
import app.domain8.ParcelShareTextUseCase
import app.domain9.GetCurrentUserUseCase
import app.domain9.LogoutUseCase
import app.domain9.ObserveUserUseCase

/**
 * Koin `single` definition body; [index] selects which dependency is built.
 */
class ServiceDefinitionFactory(
    val index: Int
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Builds the dependency chosen by index; each call returns a new object, so sharing one
     * instance across resolutions depends on how this factory is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Index values 0 to 28 (but 1 and 26) each map to one type; any other value, including negative ones,
        // falls through to LogoutUseCase, so an index outside that range never fails and instead
        // silently yields that use case.
        return when (index) {
            0 -> {
                // Every dependency is looked up with no qualifier and no parameters, so resolution
                // takes the default definition for that type in this scope, and the incoming
                // parameters are never read.
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                GetCountryInfoUseCase(value)
            }
            2 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                UpdateParcelArchiveFlagUseCase(value)
            }
            3 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                GetRepositoryHFlowUseCase(value)
            }
            4 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                BrasaDexPagingSource(value)
            }
            5 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                GetCanLeaveFeedbackUseCase(value)
            }
            6 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                SendLeaveFeedbackUseCase(value)
            }
            7 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                ObserveUserUseCase(value)
            }
            8 -> {
                val value: FeedbackCategoryProvider = scope.get(FeedbackCategoryProvider::class, null, null)
                ApiCallManager(value)
            }
            9 -> {
                // ConfigProvider needs nothing from the scope, so this branch performs no lookup.
                ConfigProvider()
            }
            10 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                CacheManager(value)
            }
            11 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                SetShouldShowPlayStoreDialogUseCase(value)
            }
            12 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                ObserveMessageBusUseCase(value)
            }
            13 -> {
                val value: ResourceProvider = scope.get(ResourceProvider::class, null, null)
                // The package name comes from the context reached through the scope, not from a
                // Koin lookup, and is read fresh each time this branch runs.
                val value2 = scope.androidContext().packageName
                // Arguments are resolved in the order the constructor takes them; if any lookup
                // throws, no use case is built and the error propagates to the caller.
                val value3: LocalPrefsStore = scope.get(LocalPrefsStore::class, null, null)
                val value4: CompositeAnalyticsHandler = scope.get(CompositeAnalyticsHandler::class, null, null)
                ParcelShareTextUseCase(value, value2, value3, value4)
            }
            14 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                SetDraftCreatedFlagUseCase(value)
            }
            15 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                RemoveItemFromMessageBusUseCase(value)
            }
            16 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                GetPudoListUseCase(value)
            }
            17 -> {
                // Both bitmap collaborators must already be resolvable in this scope, or this
                // branch throws before GetBitmapMakerPointUseCase is created.
                val value: UrlBitmapLoader = scope.get(UrlBitmapLoader::class, null, null)
                val value2: ClusterIconFactory = scope.get(ClusterIconFactory::class, null, null)
                GetBitmapMakerPointUseCase(value, value2)
            }
            18 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                LocationRepository(value)
            }
            19 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                ParcelFilterOptionsUseCase(value)
            }
            20 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                SetChangeLocationUseCase(value)
            }
            21 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                GetChangeLocationCountriesUseCase(value)
            }
            22 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                LogParcelCreationEventUseCase(value)
            }
            23 -> {
                val value: LocalPrefsStore = scope.get(LocalPrefsStore::class, null, null)
                val value2: CompositeAnalyticsHandler = scope.get(CompositeAnalyticsHandler::class, null, null)
                CopyParcelNumberAnalyticsUseCase(value, value2)
            }
            24 -> {
                // The repository is still resolved even though the use case does not keep it.
                scope.get<HomeRepository>(HomeRepository::class, null, null)
                // Resolving the repository first means that a missing HomeRepository definition
                // makes this branch fail even though the result is not passed on.
                SearchParcelsUseCase()
            }
            25 -> {
                // Branches 13, 23 and 25 take the same LocalPrefsStore and
                // CompositeAnalyticsHandler lookups, so changing either definition affects all
                // three use cases.
                val value: LocalPrefsStore = scope.get(LocalPrefsStore::class, null, null)
                val value2: CompositeAnalyticsHandler = scope.get(CompositeAnalyticsHandler::class, null, null)
                BannerClickAnalyticsUseCase(value, value2)
            }
            27 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                // The repository is resolved before the resource provider, matching the
                // constructor's parameter order.
                val value2: ResourceProvider = scope.get(ResourceProvider::class, null, null)
                BuildLocalizedMessageUseCase(value, value2)
            }
            28 -> {
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                GetCurrentUserUseCase(value)
            }
            else -> {
                // This branch also acts as the fallback for unknown indexes, so adding a new type
                // means giving it an explicit index above 28 rather than relying on else.
                val value: HomeRepository = scope.get(HomeRepository::class, null, null)
                LogoutUseCase(value)
            }
        }
    }
}
