package com.elmelix.meesthome

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.home.HomeViewModel
import com.elmelix.meesthome.presentation.notifications.NotificationsFragment
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await
import start.settle
import java.net.URL

/** The inbox tab lists what the backend announced, here a payment made from the home list. */
class NotificationsInboxTest : AppTest() {

    /** An empty inbox says so; pulled down after a parcel is paid from home, it lists the notice that came since. */
    @Test
    fun anEmptyInboxSaysSoAndAPullShowsWhatCameSince() {
        signIn()
        val inbox = open<HomeActivity>().openTab<NotificationsFragment>(com.elmelix.meestcore.data.local.model.MenuEntity.Type.NOTIFICATIONS)
        settle { !inbox.binding.rootView.isRefreshing }

        assertEquals(0, inbox.adapter!!.itemCount)
        val empty = inbox.binding.llEmptyNotifications
        val words = (0 until empty.childCount).map { empty.getChildAt(it) }.filter { it.isShown }.map { (it as TextView).text }
        assertEquals(listOf(R.string.notifications_empty_title, R.string.notifications_empty_message).map(app::getString), words)

        paidFromHome()
        // A finger pulls the list down from its top and lets go.
        val list = inbox.binding.rootView
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)
            .forEach { (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, list.width / 2f, y, 0)) }
        assertTrue(list.isRefreshing)
        // The spinner's animation ends, handing the pull to the screen (Robolectric runs it but calls no end).
        val spinner = (0 until list.childCount).map(list::getChildAt).single { it.javaClass.simpleName == "CircleImageView" }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        settle { (inbox.adapter?.itemCount ?: 0) > 0 && !list.isRefreshing }
        assertEquals("Payment received", inbox.adapter!!.snapshot().items.single().title)
    }

    @Test
    fun theInboxTabShowsThePaymentNotice() {
        signIn()
        // Pays the seeded unpaid parcel from the home list, on the page the payment link opens.
        val home = get<HomeViewModel>()
        home.requestParcelLabel(1004, isLabel = false, labelFileName = "", trackNumber = "", carrierName = "")
        URL(home.await(home.paymentLinkEvent)).readBytes()

        val screen = open<HomeActivity>()
        val inbox = screen.openTab<NotificationsFragment>(com.elmelix.meestcore.data.local.model.MenuEntity.Type.NOTIFICATIONS)
        settle { (inbox.adapter?.itemCount ?: 0) > 0 }

        val tracking = fetchData("/api/v1/shipment/1004")["shipment"].asJsonObject["tracking_number"].asString
        val notice = inbox.adapter!!.snapshot().items.single()
        assertEquals("Payment received", notice.title)
        assertTrue(notice.message, notice.message.startsWith("Parcel $tracking is paid"))
    }
}
