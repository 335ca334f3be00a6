package com.elmelix.meesthome

import android.content.Intent
import android.os.Looper
import appupdate.AppUpdateViewModel
import com.elmelix.meesthome.presentation.scene.activity.update.AppUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Forced update: the update button opens the app's store page. */
class AppUpdateTest : HomeTestBase() {

    @Test
    fun theUpdateButtonOpensTheStorePage() {
        graph.auth // Koin started
        loadKoinModules(module { factory { AppUpdateViewModel() } })
        val screen = Robolectric.buildActivity(AppUpdateActivity::class.java).setup().get()

        // The button ignores clicks in the first half second of the clock, which a device is long past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.btnUpdate.performClick()

        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=${screen.packageName}", opened.dataString)
    }
}
