/*
 * Forwards analytics events to an Amplitude client injected through Koin, and every call is
 * skipped silently while that client is null.
 */
package analytics

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import android.content.Context
import android.os.Bundle

import com.amplitude.android.Amplitude

class AmplitudeAnalyticsHandler : AnalyticsHandler, KoinComponent {
    private val amplitudeClient: Amplitude? by inject()

    override fun trackObject(someObject: Any, event: String) {
        // The whole object becomes one property keyed by the event name, so event "open" with
        // object obj sends {"open": obj}.
        amplitudeClient?.track(event, mapOf(event to someObject))
    }

    override fun initialize(context: Context) {
    }

    override fun trackEventWithPairs(event: String, rawData: List<Pair<String, Any?>>) {
        amplitudeClient?.track(
            event,
            rawData.associate { (key, value) ->
                key to value
            }
        )
    }

    /**
     * Bundle events are not sent to Amplitude, so they reach only Firebase and AppsFlyer through
     * the composite.
     */
    override fun trackWithBundle(event: String, data: Bundle) {

    }

    override fun trackEvent(event: String) {
        amplitudeClient?.track(event)
    }
}
