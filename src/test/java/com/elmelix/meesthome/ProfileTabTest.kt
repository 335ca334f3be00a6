/*
 * Drives home's profile tab under Robolectric and checks the card and rows against the backend's
 * profile and country data, then checks what each row starts when tapped. Both tests sign in and
 * reach home through signedInAtHome, open the settings tab with openTab, and read the fragment's
 * binding directly. The second test wraps every tap in a local helper that spaces it from the
 * previous tap with tapLater and waits for nextStarted to report an intent, so the rows must be
 * tapped one after another. Page rows are compared with the country's app_menu_links, keyed by
 * each link's type.
 */
package com.elmelix.meesthome

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.receivers.ReceiversActivity
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragment
import com.elmelix.meesthome.presentation.scene.fragment.settings.dialog.ContactOptionsBottomDialog
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity
import com.elmelix.meestsettings.profile
import com.elmelix.meestsettings.signedInAtHome
import com.elmelix.meestsettings.tapLater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/** The profile tab: the user's card and its titled entries, each opening its screen. */
class ProfileTabTest : AppTest() {

    @Test
    fun theCardShowsTheUsersNameAndEmailAndEachEntryItsTitleAndIcon() {
        signedInAtHome()
        val tab = open<HomeActivity>().openTab<SettingsFragment>(MenuEntity.Type.SETTINGS)
        val binding = tab.binding
        val user = profile()
        // The name fills in after the profile loads, so the assertions wait until it is non-blank
        // instead of reading it at once.
        settle { binding.tvUserName.text.isNotBlank() }

        // The expected name is the first and last name joined by one space; for example, "Olena"
        // and "Koval" give "Olena Koval".
        assertEquals("${user["first_name"].asString} ${user["last_name"].asString}", binding.tvUserName.text.toString())
        assertEquals(user["email"].asString, binding.tvUserEmail.text.toString())
        assertTrue(binding.tvUserEmail.isVisible)
        // The user's phone is verified: the tab does not ask to verify it.
        assertFalse(binding.tvVerificationMessage.isShown)
        // All nine rows are checked together; the title checks below need every title non-blank
        // and all nine distinct, so two rows sharing a title make the set smaller than the list.
        val rows = listOf(binding.bsvAccountSettings, binding.bsvApplicationSettings, binding.bsvReceivers,
            binding.bsvTermsAndConditions, binding.bsvPrivacyPolicy, binding.bsvConditionsOfCarriage,
            binding.bsvContactSupport, binding.bsvLeaveFeedback, binding.bsvLogOut)
        val titles = rows.map { it.binding.title.text.toString() }
        assertTrue(titles.all { it.isNotBlank() })
        assertEquals(titles.size, titles.toSet().size)
        // Each row needs a drawable set on its icon and must be visible; isVisible looks only at
        // the row's own visibility, not at its parents'.
        assertTrue(rows.all { it.binding.icon.drawable != null && it.isVisible })
    }

    @Test
    fun eachEntryOpensItsScreen() {
        signedInAtHome()
        val tab = open<HomeActivity>().openTab<SettingsFragment>(MenuEntity.Type.SETTINGS)
        val binding = tab.binding
        // Maps each menu link's type to its URL; if a type repeats, associate keeps the last link
        // of that type.
        val links = fetchData("/api/v1/countries/${profile()["country"].asString}")["app_menu_links"].asJsonArray
            .associate { it.asJsonObject["type"].asString to it.asJsonObject["link"].asString }
        // Spaces the tap from the last one, taps, then polls until nextStarted gives an intent for
        // the tab's activity; the !! holds because settle returns only once started is set.
        fun tap(view: View): Intent {
            tapLater()
            view.tap()
            var started: Intent? = null
            settle { nextStarted(tab.requireActivity())?.also { started = it } != null }
            return started!!
        }
        // A page of the country's menu links, opened in a browser (through the chooser).
        fun Intent.page(): String = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString!!

        assertEquals(AccountSettingsActivity::class.java.name, tap(binding.bsvAccountSettings).component!!.className)
        tap(binding.bsvApplicationSettings).let {
            // Application settings open the system's app details screen for this package,
            // addressed by a package: URI.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            assertEquals("package:${app.packageName}", it.dataString)
        }
        assertEquals(ReceiversActivity::class.java.name, tap(binding.bsvReceivers).component!!.className)
        // A link type the country lacks gives null here, and the assertion then fails against the
        // opened page's URL.
        assertEquals(links["terms_and_conditions"], tap(binding.bsvTermsAndConditions).page())
        assertEquals(links["privacy_policy"], tap(binding.bsvPrivacyPolicy).page())
        assertEquals(links["condition_of_carriage"], tap(binding.bsvConditionsOfCarriage).page())
        assertEquals(ContactSupportActivity::class.java.name, tap(binding.bsvContactSupport).component!!.className)
        // The dots open the contact options, whose Edit row (an icon and its word) opens the account screen.
        tapLater()
        binding.ivDots.tap()
        // The options dialog is looked up by its fragment tag; waiting until it is attached keeps
        // the cast below from meeting null.
        settle { tab.childFragmentManager.findFragmentByTag("tag4") is ContactOptionsBottomDialog }
        val options = tab.childFragmentManager.findFragmentByTag("tag4") as ContactOptionsBottomDialog
        // Waits for layout so the Edit row has a size before it is tapped.
        settle { options.binding.llEdit.height > 0 }
        assertEquals(AccountSettingsActivity::class.java.name, tap(options.binding.llEdit).component!!.className)
    }
}
