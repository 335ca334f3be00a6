/*
 * Checks two kinds of start-up effects on the application object from AppTest. The first test
 * reads the dynamic launcher shortcuts it publishes and its launch counter. The second checks the
 * offline notice shown on resumed screens. Both read their state through Robolectric shadows of
 * system services.
 */
package com.elmelix.com.presentation

import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import app.domain3.LocalPrefsStore
import com.elmelix.com.R
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.presentation.scene.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppTest

/** What the application does at its start, and on each screen resumed after it. */
class MeestAppTest : AppTest() {

    @Test
    fun theThreeLauncherShortcutsOpenTheSplashWithTheirActionAndLaunchesAreCounted() {
        // Each shortcut is expected to carry an explicit intent, which is why the checks below use
        // non-null assertions.
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts

        assertEquals(
            mapOf("pudo_map" to "com.elmelix.action.SHORTCUT_PUDO_MAP", "create_parcel" to "com.elmelix.action.SHORTCUT_CREATE_PARCEL",
                "track_parcel" to "com.elmelix.action.SHORTCUT_TRACK_PARCEL"),
            shortcuts.associate { it.id to it.intent!!.action }
        )
        // All three point at the same splash class and differ only by action, which the splash
        // uses to pick a screen.
        assertEquals(setOf(SplashActivity::class.java.name), shortcuts.map { it.intent!!.component!!.className }.toSet())
        assertEquals(1, app.launchCount)
        // One launch in a fresh test app gives a count of 1, both in the application field and in
        // the stored preference.
        assertEquals(1, get<LocalPrefsStore>().prefs.getInt("key7", 0))
    }

    @Test
    fun offlineEveryResumedScreenButTheSplashSaysSo() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Null capabilities for the active network make the connection read as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)

        open<SplashActivity>()
        // No toast appears after the splash, so a toast seen next can only come from the country
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast())
        open<ChooseCountryActivity>()
        assertEquals(app.getString(R.string.txt_no_internet), ShadowToast.getTextOfLatestToast())
    }
}
