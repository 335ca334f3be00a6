/*
 * Checks that both the notification parser and the push parser type a reprice map by its subtype.
 * Also checks that a sorted set of AlertInfo orders its entries and keeps only one of two entries
 * it compares as equal.
 */
package com.elmelix.meestcore.domain.model

import com.elmelix.meestcore.data.network.model.MessageBussType
import org.junit.Assert.assertEquals
import org.junit.Test

/** What the message bus brings: a notification's kind, and the alerts it leaves, in one order. */
class MessageBusModelsTest {

    @Test
    fun aRepriceNotificationIsTakenByItsSubtype() {
        val data = mapOf("type" to "reprice", "subtype" to "priceDecreased", "message" to "Cheaper now")
        assertEquals(MessageBussType.REPRICE_DECREASE, MessageBussType.getMessageBusItemFromNotification(data)!!.type)
        assertEquals(MessageBussType.REPRICE_DECREASE, MessageBussType.getMessageBusItemFromPushNotification(data)!!.type)
    }

    @Test
    fun alertsSortByShipmentAndTextAndAnEqualOneIsKeptOnce() {
        val first = AlertInfo(1, text = "a")
        val second = AlertInfo(2, text = "a")
        // The isShown copy of the second alert is added last and dropped, so the set's comparison
        // ignores isShown.
        assertEquals(listOf(first, second), sortedSetOf(second, first, AlertInfo(2, text = "a", isShown = true)).toList())
    }
}
