package com.elmelix.meesthome

import android.content.Intent
import android.os.Looper
import com.elmelix.meesthome.presentation.scene.activity.update.AppUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import java.time.Duration
import start.tap

/** Forced update: the update button opens the app's store page. */
class AppUpdateTest : AppTest() {

    @Test
    fun theUpdateButtonOpensTheStorePage() {
        val screen = open<AppUpdateActivity>()

        // The button ignores clicks in the first half second of the clock, which a device is long past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.btnUpdate.tap()

        val opened = nextStarted(screen)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=${screen.packageName}", opened.dataString)
    }
}
