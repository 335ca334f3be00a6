/*
 * Checks the tutorial screen in three ways: its page count against the backend's onboarding
 * manual, Skip turning the backend's skip flag on, and Get started on one shipment's manual. The
 * second test starts from paidFromHome and builds the manual from the intent home started. It then
 * drives home's lifecycle by hand as Android would with the manual on top of it, so the pause,
 * stop, restart and new-intent steps must keep their order.
 */
package com.elmelix.meesthome

import android.content.Intent
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment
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
 * "Get started" shows the pick-up points map on the home that opened the manual.
 */
class TutorialTest : AppTest() {

    /**
     * Fetched anew on each call, so the polling after Skip sees the flag change.
     */
    private fun onboarding() = fetchData("/api/v1/manual/onboarding")

    @Test
    fun theOnboardingPagesAreShownAndSkippingConfirmsThem() {
        signIn()
        val screen = open<TutorialActivity>()
        val pages = screen.binding.vpTutorial
        settle { (pages.adapter?.itemCount ?: 0) > 0 }
        assertEquals(onboarding()["screens"].asJsonArray.size(), pages.adapter!!.itemCount)
        // The flag must start false, so that its turning true can come only from the Skip tap.
        assertEquals(false, onboarding()["flags"].asJsonObject["allowed_skip_button"].asBoolean)

        screen.binding.tvSkip.tap()

        // Polls the backend until the skip is recorded.
        settle { onboarding()["flags"].asJsonObject["allowed_skip_button"].asBoolean }
    }

    @Test
    fun getStartedOnAPaidParcelsLastManualPageOpensThePickUpPointsMap() {
        val home = paidFromHome()
        val manual = Robolectric.buildActivity(TutorialActivity::class.java, started(home.get())).setup().get()
        // Home moves to the background, as it would under the manual.
        home.pause().stop()
        val pages = manual.binding.vpTutorial
        settle { (pages.adapter?.itemCount ?: 0) > 0 }
        // The title of shipment 1004's last page is what marks that page as the one shown.
        val lastTitle = fetchData("/api/v1/manual/shipment/1004")["screens"].asJsonArray.last().asJsonObject["title"].asString
        // The user swipes to the last page.
        pages.setCurrentItem(pages.adapter!!.itemCount - 1, false)
        var page: TutorialFragment? = null
        settle {
            // The pager keeps several page fragments alive; the resumed one is the page on screen.
            page = manual.supportFragmentManager.fragments.filterIsInstance<TutorialFragment>().firstOrNull { it.isResumed }
            // The page's view must exist before its binding's title is read.
            page?.view != null && page!!.binding.tvTitle.text.toString() == lastTitle
        }

        page!!.binding.btnGetStarted.tap()

        // The manual closes and the singleTop home below it takes the "Pick-up points map" intent, in Android's order.
        val map = started(manual)
        assertEquals(HomeActivity::class.java.name, map.component?.className)
        // Restart, start, new intent, then resume is the order Android uses to bring back a
        // singleTop activity with a new intent.
        home.restart().start().newIntent(map).resume()
        settle { home.get().shownTab().let { it is LocationFragment && it.view != null } }

        // A plain new intent returns home to its Home tab.
        home.pause().newIntent(Intent(manual, HomeActivity::class.java)).resume()
        settle { home.get().shownTab().let { it is HomeFragment && it.view != null } }
    }
}
