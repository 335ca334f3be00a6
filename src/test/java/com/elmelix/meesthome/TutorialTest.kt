package com.elmelix.meesthome

import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import com.elmelix.meesthome.presentation.scene.fragment.tutorial.TutorialFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import start.AppTest
import start.settle
import start.tap

/**
 * Onboarding: the pages are the backend's manual; skipping confirms it, after which the backend allows skipping.
 * "Get started" opens the pick-up points map.
 */
class TutorialTest : AppTest() {

    private fun onboarding() = fetchData("/api/v1/manual/onboarding")

    @Test
    fun theOnboardingPagesAreShownAndSkippingConfirmsThem() {
        signIn()
        val screen = open<TutorialActivity>()
        val pages = screen.binding.vpTutorial
        settle { (pages.adapter?.itemCount ?: 0) > 0 }
        assertEquals(onboarding()["screens"].asJsonArray.size(), pages.adapter!!.itemCount)
        assertEquals(false, onboarding()["flags"].asJsonObject["allowed_skip_button"].asBoolean)

        screen.binding.tvSkip.tap()

        settle { onboarding()["flags"].asJsonObject["allowed_skip_button"].asBoolean }
    }

    @Test
    fun getStartedOnAPaidParcelsLastManualPageOpensThePickUpPointsMap() {
        val manual = Robolectric.buildActivity(TutorialActivity::class.java, started(paidFromHome())).setup().get()
        val pages = manual.binding.vpTutorial
        settle { (pages.adapter?.itemCount ?: 0) > 0 }
        val lastTitle = fetchData("/api/v1/manual/shipment/1004")["screens"].asJsonArray.last().asJsonObject["title"].asString
        // The user swipes to the last page.
        pages.setCurrentItem(pages.adapter!!.itemCount - 1, false)
        var page: TutorialFragment? = null
        settle {
            page = manual.supportFragmentManager.fragments.filterIsInstance<TutorialFragment>().firstOrNull { it.isResumed }
            page?.view != null && page!!.binding.tvTitle.text.toString() == lastTitle
        }

        page!!.binding.btnGetStarted.tap()

        // Home opens on its map tab, as the launcher's "Pick-up points map" shortcut opens it.
        val map = started(manual)
        assertEquals(HomeActivity::class.java.name, map.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, map).setup().get()
        settle {
            val tab = home.supportFragmentManager.findFragmentById(R.id.nav_host_activity_main)!!.childFragmentManager.fragments.firstOrNull()
            tab is LocationFragment && tab.view != null
        }
    }
}
