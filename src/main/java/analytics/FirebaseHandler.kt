/*
 * Logs analytics events to a Koin-injected FirebaseAnalytics instance and uses an injected Gson to
 * serialize arbitrary objects. Pair lists and parcel entities are turned into Bundles and routed
 * through trackWithBundle, so every path ends in logEvent on the same instance. Each path is
 * skipped while that instance is null.
 */
package analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.google.gson.Gson as AppConfig

class FirebaseHandler : AnalyticsHandler, KoinComponent {
    private val firebaseAnalytics: FirebaseAnalytics? by inject()
    private val gson: AppConfig by inject()

    override fun trackObject(someObject: Any, event: String) {
        when (someObject) {
            is ParcelCreationAnalyticEntity -> trackWithBundle(event, someObject.toBundle())
            else -> {
                val value = gson.toJson(someObject)
                // A non-parcel object is sent as a single string parameter named after the event
                // and holding its JSON.
                getFirebaseAnalytics()?.logEvent(event, Bundle().apply { putString(event, value!!) })
            }
        }
    }

    override fun initialize(context: Context) {

    }

    override fun trackEventWithPairs(event: String, rawData: List<Pair<String, Any?>>) {
        val bundle = Bundle()
        // Every value is stored as a string; for example, ("count", 3) becomes "3", and a null
        // value is put as a null string.
        rawData.forEach { (key, value) ->
            bundle.putString(key, value?.toString())
        }
        trackWithBundle(event, bundle)
    }

    override fun trackWithBundle(event: String, data: Bundle) {
        getFirebaseAnalytics()?.logEvent(event, data)
    }

    override fun trackEvent(event: String) {
        getFirebaseAnalytics()?.logEvent(event, null)
    }

    /**
     * Exposed to the module so CompositeAnalyticsHandler can read session and instance IDs from
     * the same instance.
     */
    internal fun getFirebaseAnalytics(): FirebaseAnalytics? {
        return firebaseAnalytics
    }
}
