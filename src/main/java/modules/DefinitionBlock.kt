/*
 * A single Koin definition function that switches on index. Called with the resolving scope and
 * parameters, it builds or fetches the instance for its slot, taking dependencies through
 * scope.get and the Android context through androidContext. The parameters are never read, and any
 * index outside 0 to 15 falls through to a new ShipmentCalculator.
 */
package modules

import analytics.CompositeAnalyticsHandler
import android.app.NotificationManager
import android.content.Context
import app.domain3.LocalPrefsStore
import app.guard.AppStateHolder
import app.locale.LocaleManager
import app.map.cluster.ClusterIconFactory
import app.math.AnalyticsTracker
import app.notifications.NotificationHelper
import app.settings.network.ProfileApi
import app.telvidor.AuthTelviDorUseCase
import calculator.ShipmentCalculator
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.shipment.CheckShipmentCountriesVersionUseCase
import com.google.gson.Gson
import com.google.maps.android.ui.IconGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.domain2.PhoneNumberHelper
import retrofit2.Retrofit
import validation.FormValidator

/** The core's definitions that ModuleInitializer registers beside DefinitionFactory's, by [index]. */
class DefinitionBlock(private val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any? = when (index) {
        0 -> AuthTelviDorUseCase(scope.get<CoreRepositoryImpl>())
        1 -> CheckShipmentCountriesVersionUseCase(scope.get<CoreRepositoryImpl>())
        2 -> ClusterIconFactory(scope.androidContext())
        3 -> IconGenerator(scope.androidContext())
        // Indexes 4 and 5 return the objects themselves, so every resolution gives the same
        // instance.
        4 -> app.map.cluster.UrlBitmapLoader
        5 -> app.map.cluster.DistanceDiffUtil
        6 -> FormValidator(scope.get<ResourceProvider>(), scope.get<PhoneNumberHelper>())
        // A main-thread scope whose SupervisorJob stops one failed child from cancelling the
        // others; nothing in this class cancels the scope.
        7 -> CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Resolution throws when no Retrofit is registered in the graph.
        8 -> scope.get<Retrofit>().create(ProfileApi::class.java)
        9 -> AnalyticsTracker()
        10 -> PluralUtils()
        11 -> AppStateHolder(scope.androidContext())
        // The NotificationManager is resolved from the graph, for example the system service that
        // index 13 returns.
        12 -> NotificationHelper(scope.androidContext(), scope.get<NotificationManager>())
        // The cast throws if the service lookup returns null.
        13 -> scope.androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        14 -> LocaleManager(scope.androidContext(), scope.get<LocalPrefsStore>())
        15 -> CompositeAnalyticsHandler(scope.androidContext(), scope.get<Gson>())
        else -> ShipmentCalculator()
    }
}
