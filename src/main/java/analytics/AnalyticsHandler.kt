/*
 * Describes one analytics sink. initialize receives a context. The track calls record an event by
 * name alone, with key-value pairs, with a Bundle, or together with an object.
 */
package analytics

import android.content.Context
import android.os.Bundle

/**
 * One analytics destination; CompositeAnalyticsHandler hands every call on to each of them.
 */
interface AnalyticsHandler {

    fun trackObject(someObject: Any, event: String)

    fun initialize(context: Context)

    fun trackEventWithPairs(event: String, rawData: List<Pair<String, Any?>>)

    fun trackWithBundle(event: String, data: Bundle)

    fun trackEvent(event: String)
}
