/*
 * Builds the app's Koin dependencies from one class, choosing the object to construct by an
 * integer index fixed when the definition is created. Koin calls invoke with the current scope.
 * The chosen branch pulls each constructor argument from that scope through the private helper a,
 * which only reorders arguments for Koin's get, then constructs the object and returns it typed as
 * Any. Most branches depend on HomeRepository alone, some on preference, analytics, resource or
 * bitmap services, and one on the Android package name. Nothing is stored between calls besides
 * the index.
 */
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
import com.elmelix.meesthome.domain.useCase.receivers.GetReceiverFieldsTransitionsUseCase
import core.CoreUseCase
import app.feedback.FeedbackCategoryProvider
import kotlin.jvm.functions.Function2
import location.GetBitmapMakerPointUseCase
import location.LocationRepository
import app.usecase.feedback.ApiCallManager
import app.usecase.feedback.CacheManager
import app.usecase.feedback.ConfigProvider
import domain.usecase.ObserveMessageBusUseCase
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.KClass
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
     * Returns a newly constructed object on every call. The supplied parameters are ignored and
     * every lookup uses the default qualifier, so two definitions of the same type cannot be told
     * apart here. Because the result is typed Any, the type Koin registers it under must match
     * what the chosen index builds, or later casts fail. An exception from any lookup propagates
     * out unchanged.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Index values 0 to 28 (but 26) each map to one type; any other value, including negative ones,
        // falls through to LogoutUseCase, so an index outside that range never fails and instead
        // silently yields that use case.
        return when (index) {
            // For example, index 0 resolves the HomeRepository from the scope and passes it to
            // GetCountryInfoUseCase; indexes 2 to 7, 10 to 12 and several later ones follow the
            // same one-repository pattern.
            0 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                GetCountryInfoUseCase(value)
            }
            1 -> {
                // The lookup asks for the implementation class itself, so it only succeeds if a
                // definition is registered for or bound to CoreRepositoryImpl, not just to an
                // interface it implements.
                val value: CoreRepositoryImpl = scope.a(null, null, CoreRepositoryImpl::class)
                CoreUseCase(value)
            }
            2 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                UpdateParcelArchiveFlagUseCase(value)
            }
            3 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                // GetRepositoryHFlowUseCase is an import alias, so this branch actually constructs
                // ObserveRecreateHomeActivityFlagUseCase.
                GetRepositoryHFlowUseCase(value)
            }
            4 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                BrasaDexPagingSource(value)
            }
            5 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                GetCanLeaveFeedbackUseCase(value)
            }
            6 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                SendLeaveFeedbackUseCase(value)
            }
            7 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                ObserveUserUseCase(value)
            }
            8 -> {
                val value: FeedbackCategoryProvider = scope.a(null, null, FeedbackCategoryProvider::class)
                ApiCallManager(value)
            }
            9 -> {
                // ConfigProvider takes no arguments, so this branch never touches the scope and
                // cannot fail on a missing definition.
                ConfigProvider()
            }
            10 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                CacheManager(value)
            }
            11 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                SetShouldShowPlayStoreDialogUseCase(value)
            }
            12 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                ObserveMessageBusUseCase(value)
            }
            13 -> {
                val value: ResourceProvider = scope.a(null, null, ResourceProvider::class)
                // The package name comes from the Android context registered with Koin at startup;
                // if none was registered, androidContext throws and this branch fails.
                val value2 = scope.androidContext().packageName
                val value3: LocalPrefsStore = scope.a(null, null, LocalPrefsStore::class)
                val value4: CompositeAnalyticsHandler = scope.a(null, null, CompositeAnalyticsHandler::class)
                // Arguments are passed in the order they were resolved above: resource provider,
                // package name, preference store, analytics handler.
                ParcelShareTextUseCase(value, value2, value3, value4)
            }
            14 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                SetDraftCreatedFlagUseCase(value)
            }
            15 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                RemoveItemFromMessageBusUseCase(value)
            }
            16 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                GetPudoListUseCase(value)
            }
            17 -> {
                val value: UrlBitmapLoader = scope.a(null, null, UrlBitmapLoader::class)
                val value2: ClusterIconFactory = scope.a(null, null, ClusterIconFactory::class)
                // Both the URL bitmap loader and the cluster icon factory must be resolvable; the
                // first failed lookup stops construction before the use case is built.
                GetBitmapMakerPointUseCase(value, value2)
            }
            18 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                LocationRepository(value)
            }
            19 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                ParcelFilterOptionsUseCase(value)
            }
            20 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                SetChangeLocationUseCase(value)
            }
            21 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                GetChangeLocationCountriesUseCase(value)
            }
            22 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                LogParcelCreationEventUseCase(value)
            }
            23 -> {
                val value: LocalPrefsStore = scope.a(null, null, LocalPrefsStore::class)
                val value2: CompositeAnalyticsHandler = scope.a(null, null, CompositeAnalyticsHandler::class)
                CopyParcelNumberAnalyticsUseCase(value, value2)
            }
            24 -> {
                // The repository is still resolved even though the use case does not keep it.
                scope.get<HomeRepository>(HomeRepository::class, null, null)
                SearchParcelsUseCase()
            }
            25 -> {
                val value: LocalPrefsStore = scope.a(null, null, LocalPrefsStore::class)
                val value2: CompositeAnalyticsHandler = scope.a(null, null, CompositeAnalyticsHandler::class)
                // Indexes 23 and 25 take the same preference store and analytics handler pair,
                // each call yielding its own new use case object.
                BannerClickAnalyticsUseCase(value, value2)
            }
            26 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                // Index 26 builds GetReceiverFieldsTransitionsUseCase from the repository like the
                // other indexes in the range.
                GetReceiverFieldsTransitionsUseCase(value)
            }
            27 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                val value2: ResourceProvider = scope.a(null, null, ResourceProvider::class)
                // The repository is resolved before the resource provider, so when both are
                // missing the error raised concerns HomeRepository.
                BuildLocalizedMessageUseCase(value, value2)
            }
            28 -> {
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                GetCurrentUserUseCase(value)
            }
            else -> {
                // Worked example: index 29 and index -1 both skip every branch above and land
                // here, each yielding a LogoutUseCase built from HomeRepository.
                val value: HomeRepository = scope.a(null, null, HomeRepository::class)
                LogoutUseCase(value)
            }
        }
    }
}

/** Koin's lookup by class, with the qualifier and the parameters first, as these definitions call it. */
private fun <T : Any> Scope.a(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<T>): T =
    get(clazz, qualifier, parameters)
