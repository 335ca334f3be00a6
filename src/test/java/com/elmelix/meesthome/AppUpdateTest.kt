/*
 * Follows the launcher's chain of activities until the forced update screen appears, then checks
 * where its button leads. Each activity is built from the intent it received, and the intent it
 * starts becomes the next one.
 */
package com.elmelix.meesthome

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.elmelix.meesthome.presentation.scene.activity.update.AppUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTest
import java.time.Duration
import start.tap

/** Forced update: below the backend's minimum version the launcher leads to it; the update button opens the app's store page. */
class AppUpdateTest : AppTest() {

    @Test
    fun belowTheBackendsMinimumVersionTheLauncherLeadsToTheUpdateScreenWhoseButtonOpensTheStorePage() {
        // The minimum version is set high enough that the app counts as outdated, and the finally
        // block clears it even if the loop throws.
        System.setProperty("stubs.app.minVersion", "99.0")
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        try {
            // The loop ends only when an intent names AppUpdateActivity.
            while (intent.component!!.className != AppUpdateActivity::class.java.name) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                intent = started(Robolectric.buildActivity(type, intent).setup().get())
            }
        } finally {
            System.clearProperty("stubs.app.minVersion")
        }
        val screen = open<AppUpdateActivity>(intent)

        // The button ignores clicks in the first half second of the clock, which a device is long past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.btnUpdate.tap()

        val opened = nextStarted(screen)!!
        // The store page opens as a VIEW intent for the app's own package name.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=${screen.packageName}", opened.dataString)
    }
}
