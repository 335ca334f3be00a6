// Stand-in for Amplitude's Android SDK (com.amplitude:analytics-android), which no registry here serves:
// only the members the app calls. Tracked events are kept in memory until flushed.
package com.amplitude.android

import android.util.Log

class Amplitude(val configuration: Configuration) {

    class Event(val eventType: String, val eventProperties: Map<String, Any?>?)

    val events = mutableListOf<Event>()

    @Synchronized
    fun track(eventType: String, eventProperties: Map<String, Any?>? = null) {
        events.add(Event(eventType, eventProperties))
    }

    @Synchronized
    fun flush() {
        // Only logs and clears; the real SDK uploads events.
        events.forEach { Log.i("Amplitude", "${it.eventType} ${it.eventProperties ?: emptyMap<String, Any?>()}") }
        events.clear()
    }
}
