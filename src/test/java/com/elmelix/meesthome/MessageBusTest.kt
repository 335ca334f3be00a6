package com.elmelix.meesthome

import android.content.Intent
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import start.AppTest
import start.settle
import start.tap
import java.net.URL

/** What happens to a parcel reaches home in the backend's answers: its message, its manual and the inbox badge. */
class MessageBusTest : AppTest() {

    @Test
    fun aParcelPaidFromHomeIsAnnouncedThereWithItsManualAndTheInboxBadge() {
        signIn()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val screen = controller.get()
        var home: HomeFragment? = null
        settle {
            home = screen.supportFragmentManager.findFragmentById(R.id.nav_host_activity_main)!!.childFragmentManager.fragments.firstOrNull() as? HomeFragment
            (home?.view != null) && (home!!.binding.rvParcelList.adapter?.itemCount ?: 0) > 1
        }
        val tracking = fetchData("/api/v1/shipment/1004")["shipment"].asJsonObject["tracking_number"].asString

        home!!.binding.rvParcelList.parcelRow(1004).binding.button.tap()
        // The browser pays on the page the payment link opens; the user comes back to home.
        URL(started(screen).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString).readBytes()
        controller.pause().resume()

        settle { screen.window.decorView.texts().contains("Payment received\nParcel $tracking is paid.") }
        val manual = Robolectric.buildActivity(TutorialActivity::class.java, started(screen)).setup().get()
        settle { (manual.binding.vpTutorial.adapter?.itemCount ?: 0) > 0 }
        assertEquals(fetchData("/api/v1/manual/shipment/1004")["screens"].asJsonArray.size(), manual.binding.vpTutorial.adapter!!.itemCount)
        settle { screen.binding.navigationView.getBadge(MenuEntity.Type.NOTIFICATIONS.ordinal) != null }
    }
}
