/*
 * Signs in, opens the settings tab and taps logout, then presses the positive button of the latest
 * AlertDialog Robolectric recorded and waits for the stored access token to be cleared.
 */
package com.elmelix.meesthome

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragment
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.shadows.ShadowDialog
import start.AppTest
import start.settle
import start.tap

/** The profile tab's logout: confirmed in its dialog, it drops the stored session. */
class LogoutTest : AppTest() {

    @Test
    fun confirmingLogoutDropsTheSession() {
        signIn()
        val screen = open<HomeActivity>()
        val profile = screen.openTab<SettingsFragment>(MenuEntity.Type.SETTINGS)

        profile.binding.bsvLogOut.tap()
        // The dialog's Log out is tapped once the dialog is laid out on the screen.
        var logOut: View? = null
        // The latest dialog may still be missing or not laid out, so the lookup repeats until its
        // positive button has a width.
        settle { logOut = (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE); (logOut?.width ?: 0) > 0 }
        logOut!!.tap()

        val prefs = get<LocalPrefsStore>()
        // The test ends only once the stored access token is gone.
        settle { prefs.getAccessToken() == null }
    }
}
