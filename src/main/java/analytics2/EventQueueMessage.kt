/*
 * Wraps one analytics event as an immutable value that can be passed as a message.
 */
package analytics2

import events.AnalyticsEvent

data class EventQueueMessage(val event: AnalyticsEvent)
