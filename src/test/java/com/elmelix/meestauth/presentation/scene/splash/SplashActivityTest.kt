/*
 * Checks where the splash routes once it knows the sign-in state. The splash is opened with an
 * optional action or data URI, and the test waits for it to finish. started() then collects what
 * it launched, in launch order. Deep-link screens are started as a back stack through
 * TaskStackBuilder, which Robolectric does not record. The RecordedTaskStack shadow, installed by
 * the class's Config, replays those stacks through startActivities, where nextStarted sees them.
 */
package com.elmelix.meestauth.presentation.scene.splash

import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle
import app.domain3.LocalPrefsStore
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import start.AppTest
import start.settle

/** Where the splash leads when signed in: home, a launcher shortcut's screen or a deep link's screen over home. */
@Config(shadows = [SplashActivityTest.RecordedTaskStack::class])
class SplashActivityTest : AppTest() {

    /** Robolectric records no start of a TaskStackBuilder's stack: this hands its intents to startActivities, which it records. */
    @Implements(TaskStackBuilder::class)
    class RecordedTaskStack {
        /**
         * Robolectric fills this with the TaskStackBuilder being shadowed, so its intents can be
         * read.
         */
        @RealObject
        lateinit var builder: TaskStackBuilder

        /**
         * Options pass through and the user handle is ignored, so every intent of the stack, home
         * first, is started from the application.
         */
        @Implementation
        fun startActivities(options: Bundle?, user: UserHandle) =
            RuntimeEnvironment.getApplication().startActivities(builder.intents, options)
    }

    /**
     * A null action gives a plain launch, while the shortcut tests pass the shortcut's action
     * string.
     */
    private fun splash(action: String? = null) = open<SplashActivity>(Intent(app, SplashActivity::class.java).setAction(action))

    /** The screens started since the last call, in order (Robolectric hands out the latest first). */
    private fun started() = generateSequence { nextStarted() }.toList().reversed()

    @Test
    fun withSessionHomeOpens() {
        signIn()
        val splash = splash()

        settle { splash.isFinishing }
        // A plain launch with a session gives exactly one screen, home.
        assertEquals(listOf(HomeActivity::class.java.name), started().map { it.component?.className })
    }

    @Test
    fun aShortcutOpensItsScreenWhenSignedInAndIsKeptUntilSignInOtherwise() {
        signIn()
        val signedIn = splash("com.elmelix.action.SHORTCUT_TRACK_PARCEL")
        settle { signedIn.isFinishing }
        // single() fails if the shortcut also started home beneath its screen.
        val track = started().single()
        assertEquals(BrasaDexActivity::class.java.name, track.component?.className)
        // The screen must get key1 set to true, since the default of false would fail this check.
        assertEquals(true, track.getBooleanExtra("key1", false))

        // Clearing the access token is enough for the splash to treat the user as signed out.
        get<LocalPrefsStore>().saveAccessToken(null)
        val signedOut = splash("com.elmelix.action.SHORTCUT_CREATE_PARCEL")
        settle { signedOut.isFinishing }
        assertEquals(listOf(ChooseCountryActivity::class.java.name), started().map { it.component?.className })
        // The shortcut action is kept in preferences under key8 until sign-in.
        assertEquals("com.elmelix.action.SHORTCUT_CREATE_PARCEL", get<LocalPrefsStore>().prefs.getString("key8", null))
    }

    @Test
    fun deepLinksOpenTheProfileOrTheDecodedParcelOverHome() {
        signIn()
        val splash = open<SplashActivity>(Intent(app, SplashActivity::class.java).setData(Uri.parse("https://parcels.example/app")))
        // The router is called directly with hand-made results, the way the deep-link library's
        // callback would call it.
        val router = DeepLinkRouter(splash.viewModel)

        // Only deep_link_value decides the screen, and the error argument is null for a found
        // link.
        router.onDeepLinking(DeepLinkResult(DeepLink.values(JSONObject(mapOf("deep_link_value" to "navigation_profile"))), null))
        var screens = emptyList<Intent>()
        // The stack may arrive over several settle rounds, so screens are gathered until both home
        // and the target have started.
        settle { screens += started(); screens.size == 2 }
        assertEquals(listOf(HomeActivity::class.java.name, AccountSettingsActivity::class.java.name), screens.map { it.component?.className })

        router.onDeepLinking(
            DeepLinkResult(DeepLink.values(JSONObject(mapOf("deep_link_value" to "navigation_parcel_details", "pid" to "1c"))), null)
        )
        // The list is emptied so the first link's screens are not counted again.
        screens = emptyList()
        settle { screens += started(); screens.size == 2 }
        // Home is started first, so going back from the parcel screen leads home.
        assertEquals(listOf(HomeActivity::class.java.name, PrireToActivity::class.java.name), screens.map { it.component?.className })
        // "1c" in base 62: 1 * 62 + 12
        assertEquals("74", screens[1].getStringExtra("key2"))
    }
}
