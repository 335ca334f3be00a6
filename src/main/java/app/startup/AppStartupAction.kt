/*
 * Wraps two application startup actions in one function object: Koin setup, and a connectivity
 * check for each resumed activity. For kind 0 the argument is cast to the Koin application config,
 * which gets the app context and five modules. Otherwise it is cast to an Activity, whose
 * connection is checked at once and then watched through the app's network monitor. An argument of
 * the wrong type for the kind throws ClassCastException. The result is always Unit.
 */
package app.startup

import navigation.ActivityNavigator
import org.koin.core.KoinApplication as KoinAppConfig
import data.DataModule
import app.holder.DomainModule
import parcel.ParcelModule
import ui.UiModule
import auth.AuthModule
import com.elmelix.com.presentation.MeestApp
import com.elmelix.meestauth.presentation.scene.splash.SplashActivity
import com.elmelix.meestcore.common.utils.connectivity.ConnectivityState
import android.app.Activity
import android.net.NetworkCapabilities
import org.koin.android.ext.koin.androidContext
import org.koin.core.logger.Level
import org.koin.core.annotation.KoinInternalApi

/**
 * Startup actions of [MeestApp], selected by [kind]:
 * - 0 - configures Koin with the application context and its modules.
 * - any other value - checks the connectivity for a resumed activity.
 */
@OptIn(KoinInternalApi::class)
class AppStartupAction(@JvmField val app: MeestApp, @JvmField val kind: Int) : (Any?) -> Any {

    override fun invoke(argument: Any?): Any {
        when (kind) {
            0 -> {
                val config = argument as KoinAppConfig
                config.androidContext(app)
                val modules = listOf(
                    AuthModule.module,
                    DataModule.module,
                    DomainModule.module,
                    ParcelModule.module,
                    UiModule.module
                )
                val koin = config.koin
                val level = Level.INFO
                // with INFO logging, the time spent on loading the modules is reported
                if (koin.logger.isAt(level)) {
                    val start = System.nanoTime()
                    koin.loadModules(modules)
                    // Nanoseconds divided by 1E06 give milliseconds as a Double, so 2,500,000 ns
                    // becomes 2.5 ms.
                    val duration = (System.nanoTime() - start) / 1E06
                    koin.logger.log(level, "loaded ${koin.instanceRegistry.instances.size} definitions in $duration ms")
                } else {
                    koin.loadModules(modules)
                }
            }
            else -> {
                val activity = argument as Activity
                with(app.networkMonitor.connectivityManager) {
                    // When the capabilities are null, the safe call compares null == true, so
                    // isConnected becomes false.
                    val actNetwork = getNetworkCapabilities(activeNetwork)
                    // A network counts as connected only if it is validated, offers internet and
                    // runs over cellular, Wi-Fi, Ethernet or VPN, so a validated Bluetooth-only
                    // network counts as disconnected.
                    val isConnected = actNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true &&
                            actNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                            (actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    // a missing connection is reported everywhere except on the splash screen
                    if (!isConnected && activity !is SplashActivity) {
                        ActivityNavigator.showNoConnection(activity)
                    }
                }
                // Each resume replaces the monitor's single handler, so later state changes are
                // reported on the latest resumed activity, including the splash screen, which the
                // check above skips.
                app.networkMonitor.onStateChanged = { networkState ->
                    if (networkState != ConnectivityState.AVAILABLE) ActivityNavigator.showNoConnection(activity)
                }
            }
        }
        return Unit
    }
}
