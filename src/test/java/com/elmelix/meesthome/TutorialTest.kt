package com.elmelix.meesthome

import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/** Onboarding: the pages are the backend's manual; skipping confirms it, after which the backend allows skipping. */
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
}
