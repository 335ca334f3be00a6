package di

import adapter.CallAdapterFactory
import api.AuthApi
import app.binding.RetrofitBuilder
import clock.ClockProvider
import collector.ChuckerCollector
import com.google.android.gms.internal.auth_api.zbap
import com.google.firebase.auth.FirebaseAuth
import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestauth.domain.useCase.FetchUserProfileUseCase
import com.elmelix.meestauth.domain.useCase.GetUserAuthorizedDataUseCase
import com.elmelix.meestauth.domain.useCase.SaveAuthStateUseCase
import com.elmelix.meestauth.domain.useCase.SaveShortcutActionUseCase
import com.elmelix.meestauth.domain.useCase.country.GetAvailableLanguagesUseCase
import com.elmelix.meestauth.domain.useCase.country.GetCountryListUseCase
import com.elmelix.meestauth.domain.useCase.country.GetVelteLixInfoUseCase
import com.elmelix.meestauth.domain.useCase.country.SaveSelectedCountryUseCase
import com.elmelix.meestauth.presentation.scene.splash.SplashViewModel
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import android.net.ConnectivityManager
import config.AppConfig
import connection.CheckInternetConnectionUseCase
import connectivity.NetworkConnectionCallback
import converter.GsonConverterFactory
import coreapi.CoreApiService
import coroutines.CoroutineJobs
import coroutines.CoroutineScope
import coroutines.CoroutineScopes
import coroutines.DefaultDispatchers
import auth.country.CountryViewModel
import dispatch.DefaultDispatcher
import http.HttpClient
import http.OkHttpClientBuilder
import identity.SignInConfig
import inspection.ChuckerInterceptor
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import app.domain7.TokenAuthenticator
import java.util.concurrent.TimeUnit
import locale.LocaleManager
import localization.AppLocaleProviderImpl
import mapper.CountryMapper
import navigation.ActivityNavigator
import network.HttpClientFactory
import org.koin.core.scope.Scope
import parameters.ParametersHolder
import app.domain3.LocalPrefsStore
import profile.ProfileApi
import session.SessionStateProvider
import status.NetworkStatusProvider
import storage.TokenStorage
import tabs.TabItem
import tracking.AnalyticsLogger
import tracking.AnalyticsReporter
import tracking.AnalyticsTracker
import app.usecase.auth.GetCurrentUserUseCase
import util.TimeoutConverter

// Dependency definitions; caseIndex selects which one this instance builds.
class DefinitionDispatcher(
    val caseIndex: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val scope = p1 as Scope
                // The cast result is unused; it only checks the type, so a wrong second argument
                // throws ClassCastException before anything is built. Every branch that takes a
                // Scope does the same.
                p2 as ParametersHolder
                val appConfig = scope.a(null, null, AppConfig::class) as AppConfig
                // The Android context is needed only for the collector created below.
                val context = ActivityNavigator.androidContext(scope)
                val builder = OkHttpClientBuilder()
                val unit = TimeUnit.SECONDS
                // All three timeouts come from the same unit through the same conversion, so they
                // always share one value. Changing one alone means not reusing this conversion.
                builder.connectTimeout = TimeoutConverter.toMillis(unit)
                builder.readTimeout = TimeoutConverter.toMillis(unit)
                builder.writeTimeout = TimeoutConverter.toMillis(unit)
                // the collector is created but not handed to the interceptor
                ChuckerCollector(context)
                // The interceptor is added before HttpClient wraps the builder. Interceptors added
                // after that line would not be part of this client.
                builder.addInterceptor(ChuckerInterceptor())
                val client = HttpClient(builder)
                val retrofitBuilder = RetrofitBuilder(4)
                retrofitBuilder.baseUrl("https://geo-flare.example/")
                retrofitBuilder.client = client
                retrofitBuilder.addConverterFactory(GsonConverterFactory(appConfig))
                retrofitBuilder.addCallAdapterFactory(CallAdapterFactory())
                val retrofit = retrofitBuilder.build()
                // This AuthApi gets its own client with only the inspection interceptor and no
                // TokenAuthenticator or ResponseInterceptor, unlike the client built in case 28.
                retrofit.create(AuthApi::class.java) as AuthApi
            }
            1 -> {
                p1 as Scope
                p2 as ParametersHolder
                // Both parameters are ignored apart from the type checks. FirebaseAuth.getInstance
                // returns the same default-app instance on every call, so repeated invocations do
                // not create new objects.
                FirebaseAuth.getInstance()
            }
            2 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val context = ActivityNavigator.androidContext(scope)
                zbap(context, SignInConfig())
            }
            3 -> {
                p1 as Scope
                p2 as ParametersHolder
                CountryMapper()
            }
            4 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The argument order must follow the AuthRepositoryImpl constructor. Several
                // lookups share the nullable-argument pattern, so a reordered list still compiles
                // only if the types line up.
                AuthRepositoryImpl(
                    scope.a(null, null, AuthApi::class) as AuthApi,
                    scope.a(null, null, CoreApiService::class) as CoreApiService,
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore,
                    scope.a(null, null, CountryMapper::class) as CountryMapper,
                    scope.a(null, null, TokenStorage::class) as TokenStorage,
                    scope.a(null, null, ResourceProvider::class) as ResourceProvider,
                    scope.a(null, null, ErrorResultMapper::class) as ErrorResultMapper,
                    scope.a(null, null, SessionStateProvider::class) as SessionStateProvider,
                )
            }
            5 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                AnalyticsTracker(scope.a(null, null, ProfileApi::class) as ProfileApi)
            }
            6 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // This use case and the others from case 6 to case 17 take AuthRepositoryImpl by
                // its concrete class, except case 13, which takes CoreRepositoryImpl.
                SaveShortcutActionUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            7 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                AnalyticsLogger(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            8 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                SaveAuthStateUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            9 -> {
                p1 as Scope
                p2 as ParametersHolder
                ClockProvider()
            }
            10 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                GetVelteLixInfoUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            11 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                GetAvailableLanguagesUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            12 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                AnalyticsReporter(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            13 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // This is the only use case here built on CoreRepositoryImpl rather than
                // AuthRepositoryImpl.
                FetchUserProfileUseCase(scope.a(null, null, CoreRepositoryImpl::class) as CoreRepositoryImpl)
            }
            14 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                GetUserAuthorizedDataUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            15 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                GetCountryListUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            16 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // This takes a ResourceProvider in addition to the repository. The
                // ResourceProvider is the one defined in case 19.
                SaveSelectedCountryUseCase(
                    scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl,
                    scope.a(null, null, ResourceProvider::class) as ResourceProvider,
                )
            }
            17 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                GetCurrentUserUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            18 -> {
                p1 as Scope
                p2 as ParametersHolder
                AppLocaleProviderImpl()
            }
            19 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val context = ActivityNavigator.androidContext(scope)
                val localeManager = scope.a(null, null, LocaleManager::class) as LocaleManager
                val coroutineScope = scope.a(null, null, CoroutineScope::class) as CoroutineScope
                // The argument order is context, coroutine scope, locale manager, which differs
                // from the lookup order above. The coroutine scope is of the type built by case
                // 26.
                ResourceProvider(context, coroutineScope, localeManager)
            }
            20 -> {
                p1 as Scope
                p2 as ParametersHolder
                NetworkStatusProvider()
            }
            21 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The ConnectivityManager it receives is the one built by case 22, so that
                // definition must stay registered.
                NetworkConnectionCallback(scope.a(null, null, ConnectivityManager::class) as ConnectivityManager)
            }
            22 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The literal is the value of Context.CONNECTIVITY_SERVICE. getSystemService may
                // return null, and the non-null cast then throws instead of yielding null.
                ActivityNavigator.androidContext(scope).getSystemService("connectivity") as ConnectivityManager
            }
            23 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The SplashViewModel arguments must match its constructor order.
                // GetUserAuthorizedDataUseCase comes from case 14, AnalyticsTracker from case 5
                // and SaveShortcutActionUseCase from case 6.
                SplashViewModel(
                    scope.a(null, null, GetUserAuthorizedDataUseCase::class) as GetUserAuthorizedDataUseCase,
                    scope.a(null, null, AnalyticsTracker::class) as AnalyticsTracker,
                    scope.a(null, null, SessionStateProvider::class) as SessionStateProvider,
                    scope.a(null, null, SaveShortcutActionUseCase::class) as SaveShortcutActionUseCase,
                )
            }
            24 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The twelve arguments must match the CountryViewModel constructor order exactly.
                // Most come from cases 7 to 17 of this dispatcher.
                CountryViewModel(
                    scope.a(null, null, GetCountryListUseCase::class) as GetCountryListUseCase,
                    scope.a(null, null, SaveSelectedCountryUseCase::class) as SaveSelectedCountryUseCase,
                    scope.a(null, null, LocaleManager::class) as LocaleManager,
                    scope.a(null, null, AnalyticsLogger::class) as AnalyticsLogger,
                    scope.a(null, null, SaveAuthStateUseCase::class) as SaveAuthStateUseCase,
                    scope.a(null, null, GetVelteLixInfoUseCase::class) as GetVelteLixInfoUseCase,
                    scope.a(null, null, GetAvailableLanguagesUseCase::class) as GetAvailableLanguagesUseCase,
                    scope.a(null, null, GetCurrentUserUseCase::class) as GetCurrentUserUseCase,
                    scope.a(null, null, CheckInternetConnectionUseCase::class) as CheckInternetConnectionUseCase,
                    scope.a(null, null, AnalyticsReporter::class) as AnalyticsReporter,
                    scope.a(null, null, FetchUserProfileUseCase::class) as FetchUserProfileUseCase,
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore,
                )
            }
            25 -> {
                // This branch expects a TabItem and an Int instead of a Scope and
                // ParametersHolder. It only checks both types and returns Unit, so a caller
                // passing a Scope here gets a ClassCastException.
                p1 as TabItem
                p2 as Int
                Unit
            }
            26 -> {
                p1 as Scope
                p2 as ParametersHolder
                // static read kept for its class initialization
                DefaultDispatchers.scheduler
                // The dispatcher is read only after the static read above has run.
                val mainDispatcher = DefaultDispatcher.dispatcher
                val job = CoroutineJobs.supervisorJob()
                // The scope's context is the job combined with the dispatcher through plus, so
                // both apply to everything launched in it.
                CoroutineScopes.create(job + mainDispatcher)
            }
            27 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val prefs = scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore
                val appConfig = scope.a(null, null, AppConfig::class) as AppConfig
                // The constructor takes appConfig first and prefs second, the reverse of the order
                // in which they are looked up above.
                ResponseInterceptor(appConfig, prefs)
            }
            28 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val appConfig = scope.a(null, null, AppConfig::class) as AppConfig
                // This client takes the authenticator and the response interceptor from case 27,
                // plus the context and prefs, in that parameter order.
                val client = HttpClientFactory.buildHttpClient(
                    scope.a(null, null, TokenAuthenticator::class) as TokenAuthenticator,
                    scope.a(null, null, ResponseInterceptor::class) as ResponseInterceptor,
                    ActivityNavigator.androidContext(scope),
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore,
                )
                val retrofitBuilder = RetrofitBuilder(4)
                // Both Retrofit setups use the same constructor argument, converter factory type
                // and call adapter factory type; only the base URL and client differ.
                retrofitBuilder.baseUrl("https://post.example/")
                retrofitBuilder.client = client
                val converterFactory = GsonConverterFactory(appConfig)
                retrofitBuilder.addConverterFactory(converterFactory)
                retrofitBuilder.addCallAdapterFactory(CallAdapterFactory())
                // This returns the built Retrofit object itself rather than a created API
                // interface, unlike case 0.
                retrofitBuilder.build()
            }
            else -> {
                p1 as Scope
                p2 as ParametersHolder
                // Any caseIndex outside 0 to 28, including negative values, falls through to this
                // branch and builds a fresh AppConfig.
                AppConfig()
            }
        }
}
