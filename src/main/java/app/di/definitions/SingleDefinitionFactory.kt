/*
 * Builds one dependency per call for a Koin module. The index fixed at construction picks a branch
 * of a when, and that branch resolves what it needs from the passed Scope through the private
 * helper a and returns the new object. Branches do not call each other; they depend on each other
 * only through the container. The network client branch asks Koin for the authenticator, the
 * response interceptor and the prefs store, the API branch asks for Retrofit, and the repository
 * branch asks for the API, the mappers and the preference stores.
 */
package app.di.definitions

import calladapter.CallAdapterFactory
import analytics.CompositeAnalyticsHandler
import api.ParcelApi
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcore.common.utils.permissionsMappers.PermissionMapper
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.network.model.request.courier.CreateCourierRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.submitParcel.SubmitParcelBody
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.usecase.GetAvailableCountriesUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetLandaTroUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetShipmentDataByIdUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetSummaryDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveSignatureUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.UpdateParcelByReceiverUseCase
import com.elmelix.meestcreateparcel.domain.usecase.countryList.GetDestinationCountriesBySenderUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.StoreDeliveryOptionsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.RemoveGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.UpdateGoodsUseCase
import app.domain7.ContextHolder
import retrofit2.converter.gson.GsonConverterFactory
import app.network.api.CoreApiService
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.domain6.CountryPickUpMapper
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.usecase.goods.RemoveNewGoodsUseCase
import app.usecase.goods.UpdateGoodsListUseCase
import httpclient.HttpClientFactory
import com.squareup.picasso.OkHttp3Downloader as HttpClientProvider
import com.google.gson.Gson as AppConfig
import com.google.gson.GsonBuilder as JsonMapperBuilder
import org.koin.android.ext.koin.androidContext
import app.locale.LocaleManager
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import app.domain7.TokenAuthenticator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import repository.ParcelRepository
import permissions.PermissionChecker
import app.domain2.PhoneNumberHelper
import app.domain3.LocalPrefsStore
import app.parcel.usecase.DeliveryAgentInfoUseCase
import app.parcel.usecase.ReceiverUiUseCase
import app.resources.ResourceWrapper
import retrofit2.Retrofit
import app.courier.json.CourierRequestSerializer
import app.courier.json.SubmitParcelSerializer

/**
 * Koin single-definition factories; [index] selects which dependency is built.
 */
class SingleDefinitionFactory(val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Koin calls this with the scope to resolve from and the lookup's parameters. p2 is never
     * read, so these definitions ignore any parameters a caller passes. The result is typed Any?
     * because one class serves every index, so the caller must know from the index which type
     * comes back.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        // Indexes 0 to 28 each have their own branch. Every other value, for example 29 or -1,
        // falls to else and yields the destination-countries use case.
        return when (index) {
            0 -> {
                val defaultDispatcher = Dispatchers.Default
                val mainDispatcher = Dispatchers.Main
                // SupervisorJob stops a failing child coroutine from cancelling its siblings or
                // the scope, so one failed task leaves later launches working.
                val job = SupervisorJob()
                // Combining the job with Dispatchers.Main runs launched work on the Android main
                // thread unless a child switches dispatcher. Cancelling the job stops all of it at
                // once.
                CoroutineScope(job + mainDispatcher)
            }
            1 -> {
                val scope = p1
                // Koin's get throws when no definition matches the class, and the cast throws
                // ClassCastException if the bound instance has another type. Both hold for every
                // lookup in this method.
                val prefs = scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore
                val appConfig = scope.a(null, null, AppConfig::class) as AppConfig
                ResponseInterceptor(appConfig, prefs)
            }
            2 -> {
                // registerTypeAdapter binds each serializer to the exact class given, so a
                // subclass of either request body would be written by Gson's default reflection
                // instead.
                val builder = JsonMapperBuilder()
                builder.registerTypeAdapter(CreateCourierRequestBody::class.java, CourierRequestSerializer())
                builder.registerTypeAdapter(SubmitParcelBody::class.java, SubmitParcelSerializer())
                // create freezes the builder's configuration into an immutable Gson, returned as
                // AppConfig, the type other branches request.
                builder.create()
            }
            3 -> {
                val scope = p1
                val appConfig = scope.a(null, null, AppConfig::class) as AppConfig
                // The client's inputs come from Koin, so resolving Retrofit also forces the
                // authenticator, the interceptor and the prefs store to be created first.
                val httpClient = HttpClientFactory.buildHttpClient(
                    scope.a(null, null, TokenAuthenticator::class) as TokenAuthenticator,
                    scope.a(null, null, ResponseInterceptor::class) as ResponseInterceptor,
                    scope.androidContext(),
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore
                )
                val builder = Retrofit.Builder()
                // Retrofit rejects a base URL that does not end with a slash, and it resolves the
                // relative endpoint paths in ParcelApi against this one.
                builder.baseUrl("https://api.parcels.example/")
                builder.client(httpClient)
                // Request and response bodies go through whatever type adapters this AppConfig
                // instance holds.
                builder.addConverterFactory(GsonConverterFactory.create(appConfig))
                // Retrofit tries added call adapter factories in order before its built-in ones,
                // so CallAdapterFactory gets first chance to adapt each ParcelApi return type.
                builder.addCallAdapterFactory(CallAdapterFactory())
                builder.build()
            }
            4 -> {
                // Retrofit.create returns a runtime proxy implementing ParcelApi. ParcelApi must
                // be an interface, and each method's annotations are parsed on its first call.
                val scope = p1
                (scope.a(null, null, Retrofit::class) as Retrofit).create(ParcelApi::class.java)
            }
            5 -> {
                val scope = p1
                // buildHttpClient gets the same four inputs as in branch 3, so whatever
                // authentication and response handling it installs applies to this downloader too.
                val httpClient = HttpClientFactory.buildHttpClient(
                    scope.a(null, null, TokenAuthenticator::class) as TokenAuthenticator,
                    scope.a(null, null, ResponseInterceptor::class) as ResponseInterceptor,
                    scope.androidContext(),
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore
                )
                HttpClientProvider(httpClient)
            }
            6 -> {
                val scope = p1
                ErrorResultMapper(
                    scope.a(null, null, ResourceProvider::class) as ResourceProvider,
                    scope.a(null, null, AppConfig::class) as AppConfig
                )
            }
            7 -> {
                val scope = p1
                // Places must already be initialized with an API key before this runs, or
                // createClient throws.
                Places.createClient(scope.androidContext())
            }
            8 -> {
                // newInstance produces a fresh session token each time this branch runs.
                AutocompleteSessionToken.newInstance()
            }
            9 -> {
                val scope = p1
                ParcelMapper(
                    scope.a(null, null, ResourceProvider::class) as ResourceProvider,
                    scope.a(null, null, PhoneNumberHelper::class) as PhoneNumberHelper,
                    scope.a(null, null, LocaleManager::class) as LocaleManager,
                    scope.a(null, null, PluralUtils::class) as PluralUtils
                )
            }
            10 -> {
                // GoodsRequestMapper is referenced as a value, not constructed, so every run of
                // this branch returns the same instance.
                GoodsRequestMapper
            }
            11 -> {
                PermissionMapper()
            }
            12 -> {
                val scope = p1
                // The mapper comes from Koin rather than a new PermissionMapper(), so the checker
                // uses whatever instance is registered for that type.
                PermissionChecker(scope.a(null, null, PermissionMapper::class) as PermissionMapper)
            }
            13 -> {
                val scope = p1
                // Resolving these fourteen collaborators can build large parts of the graph on
                // demand. ParcelApi, for instance, may in turn need Retrofit and its HTTP client.
                val parcelApi = scope.a(null, null, ParcelApi::class) as ParcelApi
                val coreApiService = scope.a(null, null, CoreApiService::class) as CoreApiService
                val prefs = scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore
                val shipmentDirectionsDao = scope.a(null, null, ShipmentDirectionsDao::class) as ShipmentDirectionsDao
                val parcelMapper = scope.a(null, null, ParcelMapper::class) as ParcelMapper
                val countryPickUpMapper = scope.a(null, null, CountryPickUpMapper::class) as CountryPickUpMapper
                val resourceProvider = scope.a(null, null, ResourceProvider::class) as ResourceProvider
                val parcelPreference = scope.a(null, null, ParcelPreference::class) as ParcelPreference
                val goodsRequestMapper = scope.a(null, null, GoodsRequestMapper::class) as GoodsRequestMapper
                val errorResultMapper = scope.a(null, null, ErrorResultMapper::class) as ErrorResultMapper
                val resourceWrapper = scope.a(null, null, ResourceWrapper::class) as ResourceWrapper
                val appConfig = scope.a(null, null, AppConfig::class) as AppConfig
                val analyticsHandler = scope.a(null, null, CompositeAnalyticsHandler::class) as CompositeAnalyticsHandler
                val localeManager = scope.a(null, null, LocaleManager::class) as LocaleManager
                // Arguments are positional and follow the constructor, not the fetch order.
                // goodsRequestMapper goes seventh, ahead of resourceProvider and parcelPreference,
                // so reordering either list means checking the other.
                CreateParcelRepositoryImpl(
                    parcelApi, coreApiService, prefs, shipmentDirectionsDao, parcelMapper, countryPickUpMapper,
                    goodsRequestMapper, resourceProvider, parcelPreference, errorResultMapper, resourceWrapper,
                    appConfig, analyticsHandler, localeManager
                )
            }
            14 -> {
                val scope = p1
                // ParcelPreference receives the application context from androidContext, which
                // throws if Koin was started without one.
                ParcelPreference(scope.androidContext())
            }
            15 -> {
                val scope = p1
                // From here, every branch that takes ParcelRepository gets whatever implementation
                // Koin binds to that interface, not necessarily the one built in branch 13.
                RemoveGoodsUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            16 -> {
                val scope = p1
                UpdateGoodsUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            17 -> {
                // Takes no dependencies, so each run of this branch constructs a fresh instance.
                UpdateGoodsListUseCase()
            }
            18 -> {
                val scope = p1
                GetAvailableCountriesUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            19 -> {
                val scope = p1
                GetLandaTroUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            20 -> {
                val scope = p1
                GetSummaryDataUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            21 -> {
                val scope = p1
                // Needs only resources and the locale manager, and no repository.
                DeliveryAgentInfoUseCase(
                    scope.a(null, null, ResourceProvider::class) as ResourceProvider,
                    scope.a(null, null, LocaleManager::class) as LocaleManager
                )
            }
            22 -> {
                // Like branch 17, this has no dependencies and creates a new object on each run.
                RemoveNewGoodsUseCase()
            }
            23 -> {
                val scope = p1
                val repository = scope.a(null, null, ParcelRepository::class) as ParcelRepository
                val contextHolder = scope.a(null, null, ContextHolder::class) as ContextHolder
                // SaveSignatureUseCase takes the context holder first and the repository second,
                // the reverse of the order they are fetched in.
                SaveSignatureUseCase(contextHolder, repository)
            }
            24 -> {
                val scope = p1
                SubmitParcelUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            25 -> {
                val scope = p1
                StoreDeliveryOptionsUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            26 -> {
                val scope = p1
                GetShipmentDataByIdUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            27 -> {
                val scope = p1
                // ReceiverUiUseCase depends only on the JSON mapper, not on the repository.
                ReceiverUiUseCase(scope.a(null, null, AppConfig::class) as AppConfig)
            }
            28 -> {
                val scope = p1
                UpdateParcelByReceiverUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
            else -> {
                val scope = p1
                // Reached for any index outside 0 to 28, so an out-of-range index silently yields
                // this use case instead of failing.
                GetDestinationCountriesBySenderUseCase(scope.a(null, null, ParcelRepository::class) as ParcelRepository)
            }
        }
    }
}

/** Koin's lookup by class, with the qualifier and the parameters first, as these definitions call it. */
private fun Scope.a(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): Any =
    get(clazz, qualifier, parameters)
