package com.elmelix.meestauth

import account.GetCurrentAuthStateUseCase
import analytics.CompositeAnalyticsHandler
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import androidx.room.Room
import app.contract.ApplicationProvider
import app.domain3.LocalPrefsStore
import app.domain6.CountryPickUpMapper
import app.domain7.ContextHolder
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import app.domain7.TokenAuthenticator
import app.domain7.TokenRefresher
import app.guard.AppStateHolder
import app.locale.LocaleManager
import app.math.AnalyticsTracker
import app.network.api.CoreApiService
import app.usecase.auth.GetCurrentUserUseCase
import auth.country.CountryViewModel
import calladapter.CallAdapterFactory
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
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import connectivity.CheckInternetConnectionUseCase
import dev.b3nedikt.app_locale.AppLocale
import dev.b3nedikt.app_locale.SharedPrefsAppLocaleRepository
import httpclient.HttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mapper.CountryMapper
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import veltelix.api.AuthApi
import java.time.Duration

/**
 * The application of the auth tests: records each destination it is asked to route to.
 */
class RoutingApp : Application(), ApplicationProvider {
    val routes = mutableListOf<Pair<RoutingDestination, Bundle?>>()

    override val launchCount: Int = 1

    override fun createIntent(classType: RoutingDestination, args: Bundle?): Intent {
        routes += classType to args
        return Intent("route.${classType.name}")
    }

    override fun startShortCutParcelCreationFlow() {
        routes += RoutingDestination.CreateParcel to null
    }
}

/**
 * The objects the splash and sign-in screens are built from, made as the definition code makes
 * them, against the stand-in backend's host names.
 */
class AuthTestGraph(val context: Context) {
    val gson = Gson()
    val prefs = LocalPrefsStore(context)
    val localeManager = LocaleManager(context, prefs)
    val resourceProvider = ResourceProvider(context, CoroutineScope(SupervisorJob() + Dispatchers.Main), localeManager)
    val errorMapper = ErrorResultMapper(resourceProvider, gson)
    val analytics = CompositeAnalyticsHandler(context, gson)
    private val client = HttpClientFactory.buildHttpClient(
        TokenAuthenticator(prefs, TokenRefresher(prefs, ContextHolder(context), AppStateHolder(context))),
        ResponseInterceptor(gson, prefs), context, prefs
    )
    val coreApi: CoreApiService = retrofit("https://api.parcels.example/").create(CoreApiService::class.java)
    val authApi: AuthApi = retrofit("https://geo-flare.example/").create(AuthApi::class.java)
    val repository = AuthRepositoryImpl(
        authApi, coreApi, prefs, CountryMapper(), CountryPickUpMapper, resourceProvider, errorMapper, analytics
    )
    val coreRepository = CoreRepositoryImpl(
        coreApi, prefs,
        Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
            .getShipmentDirectionsDao(),
        resourceProvider, CountryPickUpMapper, errorMapper, analytics
    )

    init {
        AppLocale.appLocale = SharedPrefsAppLocaleRepository(context)
    }

    fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CallAdapterFactory())
        .build()

    fun splashViewModel() = SplashActivityViewModel(
        GetUserAuthorizedDataUseCase(repository), AnalyticsTracker(), analytics, SaveShortcutActionUseCase(repository)
    )

    fun countryViewModel() = CountryViewModel(
        GetCountryListUseCase(repository),
        SaveSelectedCountryUseCase(repository, resourceProvider),
        localeManager,
        GetCurrentAuthStateUseCase(repository),
        SaveAuthStateUseCase(repository),
        GetVelteLixInfoUseCase(repository),
        GetAvailableLanguagesUseCase(repository),
        GetCurrentUserUseCase(repository),
        CheckInternetConnectionUseCase(context.getSystemService(ConnectivityManager::class.java)),
        GetShortcutActionUseCase(repository),
        FetchUserProfileUseCase(coreRepository),
        prefs,
    )

    /** Starts Koin with the view models of both screens, the context holder of sign-in and the
     * analytics clients. */
    fun startKoin() {
        startKoin {
            modules(module {
                factory { splashViewModel() }
                factory { countryViewModel() }
                single { ContextHolder(context) }
                // The analytics clients the analytics handlers inject.
                single { gson }
                single { FirebaseAnalytics.getInstance(context) }
                single { AppsFlyerLib.getInstance() }
                single { Amplitude(Configuration("", context)) }
            })
        }
    }
}

/**
 * Runs the main looper, moving its clock on, until [done] holds: background work and the delays of
 * the screens complete in between.
 */
fun settle(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    val looper = shadowOf(Looper.getMainLooper())
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        looper.idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}
