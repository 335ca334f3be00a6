/*
 * Sends analytics events to AppsFlyer through a Koin-injected AppsFlyerLib, using the Context
 * given at construction for each event. Each public tracking method turns its input into a
 * string-keyed map and passes it to logEvent. logEvent attaches a fresh AppsFlyerLogListener so
 * the outcome of each request is logged. Nothing is sent while the injected library is null.
 */
package analytics

import android.content.Context
import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.google.gson.Gson as AppConfig

class AppsFlyerHandler(
    private val appContext: Context,
    private val gson: AppConfig
) : AnalyticsHandler, KoinComponent {
    private val appsFlyerLib: AppsFlyerLib? by inject()

    override fun trackObject(someObject: Any, event: String) {
        // ParcelCreationAnalyticEntity supplies its own map of parameters; any other object is
        // serialized by Gson into a JSON string stored under the event name.
        when (someObject) {
            is ParcelCreationAnalyticEntity -> logEvent(appContext, event, someObject.toMap())
            else -> {
                val value = gson.toJson(someObject)
                logEvent(appContext, event, mapOf(event to value))
            }
        }
    }

    /**
     * SDK start uses the context passed here, which may differ from the appContext used for
     * events.
     */
    override fun initialize(context: Context) {
        appsFlyerLib?.start(context)
        appsFlyerLib?.start(context)
    }

    override fun trackEventWithPairs(event: String, rawData: List<Pair<String, Any?>>) {
        logEvent(
            appContext,
            event,
            rawData.associate { it.first to it.second }
        )
    }

    override fun trackWithBundle(event: String, data: Bundle) {
        logEvent(
            appContext,
            event,
            data.keySet().associateWith { data.get(it) }
        )
    }

    override fun trackEvent(event: String) {
        logEvent(appContext, event, emptyMap())
    }

    private fun logEvent(
        context: Context,
        event: String,
        rawData: Map<String, Any?>
    ) {
        appsFlyerLib?.logEvent(context, event, rawData, AppsFlyerLogListener())
    }
}
