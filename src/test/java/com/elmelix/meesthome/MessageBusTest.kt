/*
 * Uses paidFromHome to pay parcel 1004 and come back to home, then checks three effects: home
 * shows the payment message naming the tracking number, starts the manual activity with as many
 * pages as the backend's manual for that parcel lists, and puts a badge on the notifications tab.
 */
package com.elmelix.meesthome

import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import start.AppTest
import start.settle

/** What happens to a parcel reaches home in the backend's answers: its message, its manual and the inbox badge. */
class MessageBusTest : AppTest() {

    @Test
    fun aParcelPaidFromHomeIsAnnouncedThereWithItsManualAndTheInboxBadge() {
        val screen = paidFromHome().get()
        val tracking = fetchData("/api/v1/shipment/1004")["shipment"].asJsonObject["tracking_number"].asString

        // The message's title and body come back from texts() joined by a newline.
        settle { screen.window.decorView.texts().contains("Payment received\nParcel $tracking is paid.") }
        // The manual is built from the intent home started, since Robolectric does not launch it
        // by itself.
        val manual = Robolectric.buildActivity(TutorialActivity::class.java, started(screen)).setup().get()
        settle { (manual.binding.vpTutorial.adapter?.itemCount ?: 0) > 0 }
        assertEquals(fetchData("/api/v1/manual/shipment/1004")["screens"].asJsonArray.size(), manual.binding.vpTutorial.adapter!!.itemCount)
        // The badge is looked up by the notifications item id, which is that type's ordinal.
        settle { screen.binding.navigationView.getBadge(MenuEntity.Type.NOTIFICATIONS.ordinal) != null }
    }
}
