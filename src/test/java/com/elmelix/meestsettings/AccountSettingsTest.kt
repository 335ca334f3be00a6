/*
 * Holds shared account-settings helpers and a test that reads and edits the profile's personal
 * data. signedInAtHome is the common start: it signs in, caches the countries and builds home
 * until the user and country are stored; openAccountSettings and accountSettingsFromProfileTab
 * build on it. screen finds the fragment the navigation host shows, openSection taps a section's
 * edit link and waits for its details, and tapLater spaces taps apart. profile reads the user from
 * the profile endpoint, so tests compare screens with what the backend holds.
 */
package com.elmelix.meestsettings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.domain3.LocalPrefsStore
import kotlinx.coroutines.runBlocking
import repository.SettingsRepository
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragment
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.elmelix.meesthome.openTab
import start.AppTest
import start.settle
import java.net.URL
import java.time.Duration
import start.tap

/** Account settings: after sign-in the screen shows each section of the backend's profile; an edited section is saved and shown. */
class AccountSettingsTest : AppTest() {

    @Test
    fun theSectionsShowTheProfileAndEditedNamesAreSaved() {
        val activity = openAccountSettings()
        val list = activity.screen<AccountSettingsFragment>()
        settle { list.binding.tvUserData.text.isNotEmpty() }
        with(list.binding) {
            assertEquals("Olena  Koval", tvUserData.text.toString()) // no middle name
            // Contact info spans several lines, and the email is the last of them.
            assertEquals("olena.koval@mail.example", tvContactInfo.text.lines().last())
            assertTrue(tvMyAddress.text.startsWith("Marszałkowska, 10"))
        }

        val details = activity.openSection { tvUserDataEdit }
        with(details.binding.personalData) {
            // Waits for the field to load the profile before editing it.
            settle { mFirstName.inputText == "Olena" }
            assertEquals(app.getString(R.string.field_first_name), mFirstName.binding.tvTitle.text.toString())
            mFirstName.setInputText("Anna")
            mLastName.setInputText("Nowak")
            // Waits for submit to be enabled before tapping it.
            settle { submitButton.isEnabled }
            submitButton.tap()
        }
        // Saving returns to the list, which must resume and show the new first name before it is
        // read.
        settle { list.isResumed && list.binding.tvUserData.text.startsWith("Anna") }
        assertEquals("Anna  Nowak", list.binding.tvUserData.text.toString())
        // The backend now holds the new first name, so the save reached it.
        assertEquals("Anna", profile()["first_name"].asString)
    }
}

/**
 * Signed in and at home, which stores the user and (on each resume) the user's country that the settings read, and the countries list.
 * Home's first country request may leave before the user is stored; the user coming back to home sends it again.
 */
internal fun AppTest.signedInAtHome() {
    signIn()
    // The countries list is cached as after an earlier visit: the user's address is mapped with it (home maps it too).
    runBlocking { get<SettingsRepository>().storeAvailableCountries() }
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    val prefs = get<LocalPrefsStore>()
    settle { prefs.getUser() != null }
    // Resuming again resends the country request once the user is stored.
    if (prefs.getCountry() == null) home.pause().resume()
    settle { prefs.getCountry() != null }
}

/** Opens account settings from home (its settings tab). */
internal fun AppTest.openAccountSettings(intent: Intent = Intent(app, AccountSettingsActivity::class.java)): AccountSettingsActivity {
    // The intent defaults to the plain account settings screen; callers can pass another for other
    // entry points.
    signedInAtHome()
    return open<AccountSettingsActivity>(intent)
}

/** Opens account settings as a user does: home's profile tab, then its [row] (account settings); gives the tab and the screen. */
internal fun AppTest.accountSettingsFromProfileTab(
    row: databinding.SettingsBinding.() -> View = { bsvAccountSettings },
): Pair<SettingsFragment, AccountSettingsActivity> {
    signedInAtHome()
    val home = open<HomeActivity>()
    val tab = home.openTab<SettingsFragment>(MenuEntity.Type.SETTINGS)
    // row is applied to the tab's binding on each call, and the row must be shown before it is
    // tapped.
    settle { tab.binding.row().isShown }
    tab.binding.row().tap()
    // The screen is built from the intent home started, since Robolectric records started
    // activities without launching them.
    return tab to Robolectric.buildActivity(AccountSettingsActivity::class.java, nextStarted(home)).setup().get()
}

/** The screen of the activity's navigation host. */
internal inline fun <reified F : Fragment> AccountSettingsActivity.screen(): F {
    val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    // The host's primary fragment changes as navigation goes on; waiting for type F keeps the cast
    // from meeting the previous screen.
    settle { host.childFragmentManager.primaryNavigationFragment is F }
    return host.childFragmentManager.primaryNavigationFragment as F
}

/** Taps a section's edit link on the account settings list and returns the details screen it opens, set up with the profile. */
internal fun AccountSettingsActivity.openSection(link: ui.binding.ListScreenBinding.() -> View): AccountSettingsDetailsFragment {
    val list = screen<AccountSettingsFragment>()
    // An edit link is tapped only after the list shows the profile.
    settle { list.binding.tvUserData.text.isNotEmpty() }
    tapLater()
    list.binding.link().tap()
    // The details screen counts as ready once its view model has a selected radio value.
    return screen<AccountSettingsDetailsFragment>().also { settle { it.viewModel.selectedRadio.value != null } }
}

/** Moves the clock past the half second in which taps count as double taps. */
internal fun tapLater() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** The user as the backend holds it. */
internal fun profile(): JsonObject =
    JsonParser.parseString(URL("https://api.parcels.example/api/v2/profile").readText()).asJsonObject["data"].asJsonObject["user"].asJsonObject
