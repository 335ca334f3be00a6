/*
 * Builds one dependency for Koin per call, picking what to build from the integer id fixed at
 * construction. Each call to invoke switches on that id, pulls the collaborators it needs out of
 * the given Scope, and returns a new object. Dependencies chain through the same scope: the
 * repository-backed use cases resolve CoreRepositoryImpl, whose own branch resolves the API
 * service made by Retrofit, the preferences store, the shipment directions DAO taken from the Room
 * database, and several mappers. The three analytics branches return null instead of throwing when
 * their library fails to start. Any id outside 0 to 28 falls through to the PUDO list use case,
 * and no branch reads the parameters holder.
 */
package app.di2

import analytics.CompositeAnalyticsHandler
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.room.Room
import app.network.api.CoreApiService
import app.guard.AppStateHolder
import appupdate.AppUpdateViewModel
import address.autocomplete.AddressAutocompleteUseCase
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.notification.SendPushRegistrationTokenUseCase
import com.elmelix.meestcore.domain.useCase.user.MigrateUserDataUseCase
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.useCase.qrBarCode.GetQrCodeUseCase
import com.elmelix.meesthome.domain.useCase.receivers.GetReceiverFieldsTransitionsUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmParcelManualUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetParcelManualUseCase
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import com.elmelix.meesthome.presentation.notifications.NotificationsFragmentViewModel
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivityViewModel
import connectivity.CheckInternetConnectionUseCase
import leavefeedback.LeaveFeedbackViewModel
import app.usecase.feedback.ApiCallManager
import feedbackcategory.ChooseFeedbackCategoryViewModel
import X8.NotificationsPagingSource
import sources.ReceiversPagingSource
import app.map.cluster.UrlBitmapLoader
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.domain6.CountryPickUpMapper
import navigation.AppNavigator
import app.domain7.ContextHolder
import app.domain7.ErrorResultMapper
import app.domain7.TokenAuthenticator
import app.domain7.TokenRefresher
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.domain3.LocalPrefsStore
import pudo.GetPudoListWithIconsUseCase
import app.usecase.push.GetPushPermissionStateUseCase
import app.qrcode.QrCodeViewModel
import app.receiver.json.ReceiverJsonUseCase as ReceiverModelMapper
import app.receivers.ReceiversViewModel
import retrofit2.Retrofit
import app.telvidor.CountryTelviDorUseCase
import app.telvidor.ParsedTermsTextUseCase
import app.webview.MeestWebViewModel

/**
 * Builds the dependency definitions registered with Koin.
 */
@Suppress("UNUSED_PARAMETER")
class DefinitionFactory(private val definitionId: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Every lookup passes no qualifier and no parameters, so Koin resolves each collaborator by
     * type alone. A type with no definition makes scope.get throw rather than return null. The
     * result is Any? because the analytics branches can yield null.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any? = when (definitionId) {
        0 -> {
            // The three values are passed to the constructor in the order they are fetched here.
            val receiversDao = scope.get<ReceiversPagingSource>(qualifier = null, parameters = null)
            // ReceiverModelMapper is an import alias, so this lookup is for the
            // ReceiverJsonUseCase type.
            val receiverModelMapper = scope.get<ReceiverModelMapper>(qualifier = null, parameters = null)
            val getReceiverFieldsTransitionsUseCase = scope.get<GetReceiverFieldsTransitionsUseCase>(qualifier = null, parameters = null)
            ReceiversViewModel(receiversDao, receiverModelMapper, getReceiverFieldsTransitionsUseCase)
        }
        1 -> {
            val getQrCodeUseCase = scope.get<GetQrCodeUseCase>(qualifier = null, parameters = null)
            QrCodeViewModel(getQrCodeUseCase)
        }
        // Branches 2, 3, 5 and 7 take nothing from the scope. Each invoke returns a new instance,
        // so whether one is shared depends only on how the definition is registered.
        2 -> MeestWebViewModel()
        3 -> AppNavigator()
        4 -> {
            val getParcelManualUseCase = scope.get<GetParcelManualUseCase>(qualifier = null, parameters = null)
            val getOnBoardingUseCase = scope.get<GetOnboardingUseCase>(qualifier = null, parameters = null)
            val confirmParcelManualUseCase = scope.get<ConfirmParcelManualUseCase>(qualifier = null, parameters = null)
            val confirmOnboardingUseCase = scope.get<ConfirmOnboardingUseCase>(qualifier = null, parameters = null)
            // Argument order matters here: the two getters come first (parcel manual, then
            // onboarding), followed by the two confirmers in the same order.
            TutorialActivityViewModel(
                getParcelManualUseCase,
                getOnBoardingUseCase,
                confirmParcelManualUseCase,
                confirmOnboardingUseCase
            )
        }
        5 -> AppUpdateViewModel()
        6 -> {
            val notificationsDao = scope.get<NotificationsPagingSource>(qualifier = null, parameters = null)
            val resourceProvider = scope.get<ResourceProvider>(qualifier = null, parameters = null)
            val writeUserDataUseCase = scope.get<WriteUserDataUseCase>(qualifier = null, parameters = null)
            // The constructor takes the write-user-data use case before the resource provider, the
            // reverse of the order they are fetched above.
            NotificationsFragmentViewModel(notificationsDao, writeUserDataUseCase, resourceProvider)
        }
        7 -> LeaveFeedbackViewModel()
        8 -> {
            val apiCallManager = scope.get<ApiCallManager>(qualifier = null, parameters = null)
            ChooseFeedbackCategoryViewModel(apiCallManager)
        }
        9 -> try {
            // The API key comes from string resources. If Koin was started without an Android
            // context, androidContext throws here, and the catch below turns that into a null
            // definition.
            val appAmplitude = scope.androidContext().getString(R.string.amplitude_api_key)
            val amplitudeConfig = Configuration(apiKey = appAmplitude, context = scope.androidContext())
            val analyticsProvider = Amplitude(amplitudeConfig)
            // Flush pending events when the process shuts down
            Runtime.getRuntime().addShutdownHook(Thread { analyticsProvider.flush() })

            // The configured Amplitude instance is returned as the definition value.
            analyticsProvider
        } catch (ex: Exception) {
            // The message prefers localizedMessage and falls back to message. If both are null,
            // the logged text ends in "null".
            Log.e(
                "ANALYTICS_LOG",
                "Error while trying init Amplitude analytics library with error ${
                    ex.localizedMessage ?: ex.message
                }"
            )

            // Returning null leaves the definition empty rather than failing the Koin graph, so
            // anything consuming it must accept an absent value.
            null
        }
        10 -> try {
            // Any exception from getInstance, or from resolving the context, is logged and becomes
            // null below.
            FirebaseAnalytics.getInstance(scope.androidContext())
        } catch (ex: Exception) {
            Log.e(
                "ANALYTICS_LOG",
                "An error occurred while trying to initialize a library FirebaseAnalytics with the error ${
                    ex.localizedMessage ?: ex.message
                }"
            )

            null
        }
        11 -> try {
            // AppsFlyer's init returns the library instance, which becomes the definition value.
            // The null second argument means no conversion listener is attached.
            AppsFlyerLib.getInstance().init(
                scope.androidContext().getString(R.string.appsflyer_dev_key),
                null,
                scope.androidContext()
            )
        } catch (ex: Exception) {
            Log.e(
                "ANALYTICS_LOG",
                "An error occurred while trying to initialize a library AppsFlyerLib with the error ${
                    ex.localizedMessage ?: ex.message
                }"
            )

            null
        }
        12 -> {
            val retrofit = scope.get<Retrofit>(qualifier = null, parameters = null)
            // Retrofit.create builds an implementation of the CoreApiService interface from the
            // Retrofit instance resolved just above. The same Retrofit configuration therefore
            // applies to every call the service makes.
            val apiService = retrofit.create(CoreApiService::class.java)
            apiService
        }
        13 -> {
            val localPrefsStore = scope.get<LocalPrefsStore>(qualifier = null, parameters = null)
            val tokenRefresher = scope.get<TokenRefresher>(qualifier = null, parameters = null)
            // This branch and the token refresher in branch 15 both resolve LocalPrefsStore by
            // type.
            TokenAuthenticator(localPrefsStore, tokenRefresher)
        }
        14 -> {
            val context = scope.androidContext()
            ContextHolder(context)
        }
        15 -> {
            val localPrefsStore = scope.get<LocalPrefsStore>(qualifier = null, parameters = null)
            val contextHolder = scope.get<ContextHolder>(qualifier = null, parameters = null)
            val appStateHolder = scope.get<AppStateHolder>(qualifier = null, parameters = null)
            // The refresher needs the ContextHolder from branch 14 and an AppStateHolder resolved
            // from the scope.
            TokenRefresher(localPrefsStore, contextHolder, appStateHolder)
        }
        // CountryPickUpMapper is an object, so every resolution yields the same single instance
        // regardless of how the definition is registered.
        16 -> CountryPickUpMapper
        17 -> {
            val apiService = scope.get<CoreApiService>(qualifier = null, parameters = null)
            val datastore = scope.get<LocalPrefsStore>(qualifier = null, parameters = null)
            val shipmentDirectionsDao = scope.get<ShipmentDirectionsDao>(qualifier = null, parameters = null)
            val resourceProvider = scope.get<ResourceProvider>(qualifier = null, parameters = null)
            val countryPickUpMapper = scope.get<CountryPickUpMapper>(qualifier = null, parameters = null)
            val errorResultMapper = scope.get<ErrorResultMapper>(qualifier = null, parameters = null)
            val analyticsHandler = scope.get<CompositeAnalyticsHandler>(qualifier = null, parameters = null)
            // The seven collaborators are passed in exactly the order they are fetched above.
            CoreRepositoryImpl(apiService, datastore, shipmentDirectionsDao, resourceProvider, countryPickUpMapper, errorResultMapper, analyticsHandler)
        }
        18 -> {
            val context = scope.androidContext()
            LocalPrefsStore(context)
        }
        19 -> {
            val context = scope.androidContext()
            run {
                // Each run of this branch builds a new AppDatabase over the same named file. The
                // DAO branches 20 and 21 share one database only if they resolve the same instance
                // from the scope.
                val builder = Room.databaseBuilder(context, AppDatabase::class.java, "meest_app_database")
                builder.build()
            }
        }
        20 -> {
            val database = scope.get<AppDatabase>(qualifier = null, parameters = null)
            // Both DAO branches take their DAO from whatever AppDatabase the scope resolves, here
            // the search history DAO.
            database.getSearchHistoryDao()
        }
        21 -> {
            val database = scope.get<AppDatabase>(qualifier = null, parameters = null)
            database.getShipmentDirectionsDao()
        }
        22 -> {
            val context = scope.androidContext()
            // getSystemService returns an untyped value. The cast below throws if it is null or is
            // not a ConnectivityManager.
            val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            CheckInternetConnectionUseCase(systemService as ConnectivityManager)
        }
        23 -> {
            // Branches 23 through 26 each wrap the same repository type in a single-argument use
            // case.
            val repository = scope.get<CoreRepositoryImpl>(qualifier = null, parameters = null)
            SendPushRegistrationTokenUseCase(repository)
        }
        24 -> {
            val repository = scope.get<CoreRepositoryImpl>(qualifier = null, parameters = null)
            GetPushPermissionStateUseCase(repository)
        }
        25 -> {
            val repository = scope.get<CoreRepositoryImpl>(qualifier = null, parameters = null)
            CountryTelviDorUseCase(repository)
        }
        26 -> {
            val repository = scope.get<CoreRepositoryImpl>(qualifier = null, parameters = null)
            ParsedTermsTextUseCase(repository)
        }
        27 -> {
            scope.get<CoreRepositoryImpl>(qualifier = null, parameters = null)
            MigrateUserDataUseCase()
        }
        28 -> {
            val resourceProvider = scope.get<ResourceProvider>(qualifier = null, parameters = null)
            // The address autocomplete use case needs only the resource provider.
            AddressAutocompleteUseCase(resourceProvider)
        }
        else -> {
            // Any id not matched above, including negative ones, builds the PUDO list use case
            // from a UrlBitmapLoader.
            val urlBitmapLoader = scope.get<UrlBitmapLoader>(qualifier = null, parameters = null)
            GetPudoListWithIconsUseCase(urlBitmapLoader)
        }
    }
}
