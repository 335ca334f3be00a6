/*
 * Builds the objects behind a set of Koin definitions: each DefinitionDispatcher is a two-argument
 * function, and its caseIndex picks which object one call constructs. Most branches cast p1 to a
 * Koin Scope and p2 to a ParametersHolder, then resolve constructor arguments from that scope,
 * either through Scope.get or through the private helper a, which only reorders the arguments
 * before calling get. Together the branches form a chain: HTTP clients and Retrofit services feed
 * AuthRepositoryImpl, use cases wrap that repository, and the two view models consume the use
 * cases. Branch 25 takes other argument types, and any index not matched falls through to building
 * a plain Gson.
 */
package di

import account.GetCurrentAuthStateUseCase
import analytics.CompositeAnalyticsHandler
import calladapter.CallAdapterFactory
import veltelix.api.AuthApi
import app.passwordrule.ClockProvider
import com.chuckerteam.chucker.api.ChuckerCollector
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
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
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import android.net.ConnectivityManager
import app.connectivity.ConnectivityCallback
import app.domain6.CountryPickUpMapper
import app.locale.LocaleManager
import app.math.AnalyticsTracker
import app.network.api.CoreApiService
import app.timer.NetworkStatusProvider
import com.google.gson.Gson
import connectivity.CheckInternetConnectionUseCase
import auth.country.CountryViewModel
import com.chuckerteam.chucker.api.ChuckerInterceptor
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import app.domain7.TokenAuthenticator
import httpclient.HttpClientFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mapper.CountryMapper
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.KClass
import app.domain3.LocalPrefsStore
import app.usecase.auth.GetCurrentUserUseCase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Dependency definitions; caseIndex selects which one this instance builds.
class DefinitionDispatcher(
    val caseIndex: Int,
) : (Any?, Any?) -> Any? {
    /**
     * The return type is Any?, so callers must cast the result themselves. Every branch casts p1
     * and p2 before building anything, so wrong argument types fail with a ClassCastException and
     * nothing is constructed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val scope = p1 as Scope
                // The ParametersHolder is cast but never read here or in any other Scope branch;
                // the cast only checks what the caller passed.
                p2 as ParametersHolder
                val appConfig = scope.get<Gson>(Gson::class, null, null)
                val context = scope.androidContext()
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // All three timeouts share one value, 120 s as on the other API clients.
                builder.connectTimeout(120, unit)
                builder.readTimeout(120, unit)
                builder.writeTimeout(120, unit)
                // the collector is created but not handed to the interceptor
                ChuckerCollector(context)
                // The interceptor is added before the client is built. Interceptors added after
                // that line would not be part of this client.
                builder.addInterceptor(ChuckerInterceptor(context))
                // build() takes a snapshot of the builder, so later changes to the builder would
                // not reach this client.
                val client = builder.build()
                val retrofitBuilder = Retrofit.Builder()
                // Retrofit requires the base URL to end with a slash, and the relative paths in
                // AuthApi resolve against it.
                retrofitBuilder.baseUrl("https://geo-flare.example/")
                retrofitBuilder.client(client)
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(appConfig))
                // Call adapter factories are tried in the order they were added, and this is the
                // only one added here besides Retrofit's built-in ones.
                retrofitBuilder.addCallAdapterFactory(CallAdapterFactory())
                val retrofit = retrofitBuilder.build()
                // create returns a runtime proxy whose methods send their requests through the
                // client built above.
                retrofit.create(AuthApi::class.java) as AuthApi
            }
            1 -> {
                p1 as Scope
                p2 as ParametersHolder
                // FirebaseAuth.getInstance() returns the instance for the default Firebase app, so
                // Firebase must be initialized before this branch runs, or it throws.
                FirebaseAuth.getInstance()
            }
            2 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val context = scope.androidContext()
                // The sign-in client is bound to the application context that Koin supplies
                // through androidContext().
                Identity.getSignInClient(context)
            }
            3 -> {
                p1 as Scope
                p2 as ParametersHolder
                CountryMapper()
            }
            4 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The repository resolves eight dependencies as it is constructed. If any of them
                // has no definition, Koin throws at this point and the repository is never
                // created. Mixing get and a makes no difference, because a forwards to get.
                AuthRepositoryImpl(
                    scope.a(null, null, AuthApi::class) as AuthApi,
                    scope.a(null, null, CoreApiService::class) as CoreApiService,
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore,
                    scope.a(null, null, CountryMapper::class) as CountryMapper,
                    scope.get<CountryPickUpMapper>(CountryPickUpMapper::class, null, null),
                    scope.a(null, null, ResourceProvider::class) as ResourceProvider,
                    scope.a(null, null, ErrorResultMapper::class) as ErrorResultMapper,
                    scope.get<CompositeAnalyticsHandler>(CompositeAnalyticsHandler::class, null, null),
                )
            }
            5 -> {
                p1 as Scope
                p2 as ParametersHolder
                AnalyticsTracker()
            }
            6 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // This use case and the others here that take the repository look it up by the
                // concrete class AuthRepositoryImpl. The repository must therefore be resolvable
                // under that class, not only under an interface.
                SaveShortcutActionUseCase(scope.a(null, null, AuthRepositoryImpl::class) as AuthRepositoryImpl)
            }
            7 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Passing the class explicitly with a null qualifier and null parameters does the
                // same lookup that a performs.
                GetCurrentAuthStateUseCase(scope.get<AuthRepositoryImpl>(AuthRepositoryImpl::class, null, null))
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
                GetShortcutActionUseCase(scope.get<AuthRepositoryImpl>(AuthRepositoryImpl::class, null, null))
            }
            13 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Unlike its neighbours, this use case depends on CoreRepositoryImpl, which no
                // branch in this dispatcher builds.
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
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The application context and the stored preferences are both handed to
                // LocaleManager; LocalPrefsStore itself is not built by any branch here.
                LocaleManager(scope.androidContext(), scope.get<LocalPrefsStore>(LocalPrefsStore::class, null, null))
            }
            19 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val context = scope.androidContext()
                // Resolving LocaleManager runs branch 18's kind of construction, so
                // ResourceProvider indirectly depends on LocalPrefsStore as well.
                val localeManager = scope.a(null, null, LocaleManager::class) as LocaleManager
                // The only branch here that builds a CoroutineScope is 26, which creates a
                // main-dispatcher scope under a SupervisorJob.
                val coroutineScope = scope.a(null, null, CoroutineScope::class) as CoroutineScope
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
                // The ConnectivityManager is resolved from the scope, and branch 22 produces one
                // from the system service.
                ConnectivityCallback(scope.get<ConnectivityManager>(ConnectivityManager::class, null, null))
            }
            22 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. If getSystemService
                // returns null, the cast to the non-null type throws instead of returning null.
                scope.androidContext().getSystemService("connectivity") as ConnectivityManager
            }
            23 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // The SplashActivityViewModel arguments must match its constructor order.
                // GetUserAuthorizedDataUseCase comes from case 14, AnalyticsTracker from case 5
                // and SaveShortcutActionUseCase from case 6.
                SplashActivityViewModel(
                    scope.a(null, null, GetUserAuthorizedDataUseCase::class) as GetUserAuthorizedDataUseCase,
                    scope.a(null, null, AnalyticsTracker::class) as AnalyticsTracker,
                    scope.get<CompositeAnalyticsHandler>(CompositeAnalyticsHandler::class, null, null),
                    scope.a(null, null, SaveShortcutActionUseCase::class) as SaveShortcutActionUseCase,
                )
            }
            24 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                // Twelve dependencies are resolved in the order of the constructor parameters. Ten
                // of them are use cases or managers built by branches 7, 8, 10 to 13 and 15 to 18.
                // CheckInternetConnectionUseCase and LocalPrefsStore are not built by any branch
                // here. Because most of the use cases need AuthRepositoryImpl, building this view
                // model also resolves the whole network and repository chain.
                CountryViewModel(
                    scope.a(null, null, GetCountryListUseCase::class) as GetCountryListUseCase,
                    scope.a(null, null, SaveSelectedCountryUseCase::class) as SaveSelectedCountryUseCase,
                    scope.a(null, null, LocaleManager::class) as LocaleManager,
                    scope.get<GetCurrentAuthStateUseCase>(GetCurrentAuthStateUseCase::class, null, null),
                    scope.a(null, null, SaveAuthStateUseCase::class) as SaveAuthStateUseCase,
                    scope.a(null, null, GetVelteLixInfoUseCase::class) as GetVelteLixInfoUseCase,
                    scope.a(null, null, GetAvailableLanguagesUseCase::class) as GetAvailableLanguagesUseCase,
                    scope.a(null, null, GetCurrentUserUseCase::class) as GetCurrentUserUseCase,
                    scope.a(null, null, CheckInternetConnectionUseCase::class) as CheckInternetConnectionUseCase,
                    scope.get<GetShortcutActionUseCase>(GetShortcutActionUseCase::class, null, null),
                    scope.a(null, null, FetchUserProfileUseCase::class) as FetchUserProfileUseCase,
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore,
                )
            }
            25 -> {
                // This branch expects a TabLayout.Tab and an Int instead of a Scope and
                // ParametersHolder. It only checks both types and returns Unit, so a caller
                // passing a Scope here gets a ClassCastException.
                p1 as TabLayout.Tab
                p2 as Int
                // The tab and the index are never read; returning Unit gives invoke a value
                // without doing anything.
                Unit
            }
            26 -> {
                p1 as Scope
                p2 as ParametersHolder
                val mainDispatcher = Dispatchers.Main
                // With a SupervisorJob, a failing child coroutine does not cancel its siblings or
                // the scope. Nothing here ever cancels the job, so the scope stays active as long
                // as it is referenced.
                val job = SupervisorJob()
                // Coroutines launched in this scope without their own dispatcher run on the main
                // thread.
                CoroutineScope(job + mainDispatcher)
            }
            27 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val prefs = scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore
                val appConfig = scope.get<Gson>(Gson::class, null, null)
                // The interceptor gets the same scope-provided Gson and LocalPrefsStore that other
                // branches use.
                ResponseInterceptor(appConfig, prefs)
            }
            28 -> {
                val scope = p1 as Scope
                p2 as ParametersHolder
                val appConfig = scope.get<Gson>(Gson::class, null, null)
                // The client's configuration comes entirely from HttpClientFactory, which receives
                // the TokenAuthenticator, the ResponseInterceptor from branch 27, the application
                // context and the preferences store. This branch sets no timeouts of its own.
                val client = HttpClientFactory.buildHttpClient(
                    scope.a(null, null, TokenAuthenticator::class) as TokenAuthenticator,
                    scope.a(null, null, ResponseInterceptor::class) as ResponseInterceptor,
                    scope.androidContext(),
                    scope.a(null, null, LocalPrefsStore::class) as LocalPrefsStore,
                )
                val retrofitBuilder = Retrofit.Builder()
                // Both Retrofit setups use the same converter factory type and call adapter
                // factory type; only the base URL and client differ.
                retrofitBuilder.baseUrl("https://post.example/")
                retrofitBuilder.client(client)
                val converterFactory = GsonConverterFactory.create(appConfig)
                retrofitBuilder.addConverterFactory(converterFactory)
                retrofitBuilder.addCallAdapterFactory(CallAdapterFactory())
                // Unlike branch 0, this branch returns the Retrofit instance itself rather than a
                // service, so whoever resolves it must call create for each API interface.
                retrofitBuilder.build()
            }
            else -> {
                p1 as Scope
                p2 as ParametersHolder
                // Any caseIndex outside 0 to 28, including negative values, falls through to this
                // branch and builds a fresh Gson.
                Gson()
            }
        }
}

/** Koin's lookup by class, with the qualifier and the parameters first, as these definitions call it. */
private fun <T : Any> Scope.a(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<T>): T =
    get(clazz, qualifier, parameters)
