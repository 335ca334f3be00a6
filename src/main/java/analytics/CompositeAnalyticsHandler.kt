/*
 * Sends each analytics call to a fixed list of handlers built in init, always in the order
 * Firebase, then AppsFlyer, then Amplitude. The Firebase handler is also held in its own field, so
 * getSessionAndInstanceIds can query Firebase directly for IDs. The list is filled only once, in
 * init.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.android.gms.tasks.Tasks

import com.google.gson.Gson as AppConfig

//Класс-композит, для объединения нескольких обработчиков аналитики в один
class CompositeAnalyticsHandler(
    appContext: Context,
    gson: AppConfig
) : AnalyticsHandler {
    /**
     * No method adds or removes handlers after init.
     */
    private val handlers = mutableListOf<AnalyticsHandler>()
    private val firebaseHandler = FirebaseHandler()

    init {
        val appsFlyerHandler = AppsFlyerHandler(appContext, gson)
        val amplitudeHandler = AmplitudeAnalyticsHandler()
        Log.i("ANALYTICS_LOG", "Start init all handlers")
        handlers.add(firebaseHandler)
        handlers.add(appsFlyerHandler)
        handlers.add(amplitudeHandler)
    }

    override fun trackObject(someObject: Any, event: String) {
        // forEach catches nothing, so if one handler throws, the handlers after it in the list are
        // not called for that event.
        handlers.forEach { it.trackObject(someObject, event) }
    }

    override fun initialize(context: Context) {
        handlers.forEach { it.initialize(context) }
    }

    override fun trackEventWithPairs(event: String, rawData: List<Pair<String, Any?>>) {
        handlers.forEach { it.trackEventWithPairs(event, rawData) }
    }

    override fun trackWithBundle(event: String, data: Bundle) {
        handlers.forEach { it.trackWithBundle(event, data) }
    }

    override fun trackEvent(event: String) {
        handlers.forEach { it.trackEvent(event) }
    }

    /**
     * Tasks.await blocks the caller on two Firebase tasks in turn. On the main thread it throws,
     * and the catch turns that into a pair of nulls.
     */
    fun getSessionAndInstanceIds(): Pair<String?, String?> {
        if (firebaseHandler.getFirebaseAnalytics() == null) {
            return null to null
        }
        return try {
            val sessionId = Tasks.await(firebaseHandler.getFirebaseAnalytics()!!.sessionId)
            val instanceId = Tasks.await(firebaseHandler.getFirebaseAnalytics()!!.appInstanceId)
            // The Long session ID is turned into text; for example, 1700 becomes "1700".
            sessionId.toString() to instanceId
        } catch (e: Exception) {
            val message = e.message
            Log.w(
                "FirebaseSessionError",
                "Cathcing the exception while trying to getSessionAndInstanceIds. Exception - ${message ?: e.toString()}"
            )
            // A failure in either task yields both IDs as null, even if the session ID was already
            // read.
            null to null
        }
    }
}
