/*
 * Drives the account-settings detail screen with real taps and checks where each saved value
 * lands. Both tests reach the screen from the profile tab. They change fields through pick, which
 * opens a field's selection dialog and taps one of its rows. Each test then saves and checks three
 * places in turn: the fields, the profile that profile() returns, and the list screen that Back or
 * Save leads to. Between steps, settle runs the main looper until the asynchronous result is
 * there, so each assertion reads settled state.
 */
package com.elmelix.meestsettings

import adapters.SelectionAdapter
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import dev.b3nedikt.app_locale.AppLocale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import start.AppTest
import start.settle
import start.tap

/**
 * Language, currency and units from the profile tab's account settings: each pick shows in its field, is saved and becomes the app's
 * (home rebuilds in it); Back shows the list. The address's country and region are picked the same way.
 */
class LocationSettingsTest : AppTest() {

    @Test
    fun theSavedPicksShowAndBackReturnsToTheList() {
        val (tab, activity) = accountSettingsFromProfileTab()
        val home = tab.requireActivity()
        val details = activity.openSection { tvLocationEdit }
        val section = details.binding.locationSettings
        // The section fills its fields asynchronously, so the picks wait until the language field
        // shows its saved value.
        settle { section.mLanguage.text.isNotEmpty() }

        val fields = listOf(section.mLanguage, section.mCurrency, section.mMetrics)
        // Each pick is the row text exactly as its dialog lists it, and the field is expected to
        // show that same text afterwards.
        val picks = listOf(app.getString(R.string.language_pl), "$ USD", app.getString(R.string.units_imperial))
        fields.zip(picks).forEach { (field, text) -> details.pick(field, text) }
        assertEquals(picks, fields.map { it.text })
        tapLater()
        // Counted just before submitting, so the later comparison sees only toasts that the save
        // itself raised.
        val toasts = ShadowToast.shownToastCount()
        section.submitButton.tap()
        settle { activity.viewModel.userDataState.value?.userLocationData?.language == picks[0] }
        // The profile holds codes rather than the shown texts: the Polish pick is stored as "pl",
        // "$ USD" as "USD", and the imperial units as the number 2.
        assertEquals(listOf("pl", "USD", 2), profile().run { listOf(get("lang").asString, get("currency").asString, get("measures").asInt) })
        assertEquals("pl", AppLocale.currentLocale().language)
        // Home rebuilds in the new language (recreated, not closed), and no error is shown.
        assertEquals(toasts, ShadowToast.shownToastCount())
        settle { home.isDestroyed && home.isChangingConfigurations }

        activity.onBackPressedDispatcher.onBackPressed()
        val list = activity.screen<AccountSettingsFragment>()
        settle { list.view != null && list.binding.tvLocation.text.isNotEmpty() }
        // The list has one line per setting in the order language, currency, units, each ending in
        // " - " and the value; substringAfterLast keeps only the value, so a line ending " - $
        // USD" gives "$ USD".
        assertEquals(picks, list.binding.tvLocation.text.lines().map { it.substringAfterLast(" - ") })
    }

    @Test
    fun aRegionPickedAfterACountryChangeIsSaved() {
        val activity = accountSettingsFromProfileTab().second
        val details = activity.openSection { tvMyAddressEdit }
        with(details.binding.tabs) {
            // Waits for the form to load the saved address before anything reads it.
            settle { ifvStreet.inputText == "Marszałkowska" }
            // The region field shows its title (the country's name for its regions); Cancel leaves the form open with its values.
            assertTrue(sfProvinceState.binding.tvTitle.isShown)
            assertEquals("Voivodeship", sfProvinceState.binding.tvTitle.text.toString())
            tapLater()
            btnCancel.tap()
            assertTrue(root.isShown)
            assertEquals("Marszałkowska", ifvStreet.inputText)
            details.pick(sfCountry, "Ukraine")
            // Choosing another country empties the city and street that were filled in.
            assertEquals(listOf("", ""), listOf(ifvCity.inputText, ifvStreet.inputText))

            // The region offers Ukraine's regions; the rest of the address is typed in.
            details.pick(sfProvinceState, "Lviv", "tag4")
            assertEquals("Lviv", sfProvinceState.text)
            listOf(ifvCity to "Lviv", ifvPostCode to "79000", ifvStreet to "Rynok", ifvBuilding to "1", ifvApartment to "2")
                .forEach { (field, text) -> field.setInputText(text) }
            // Waits for Save to become enabled, since tap() refuses a disabled view.
            settle { btnSave.isEnabled }
            tapLater()
            btnSave.tap()
        }
        val list = activity.screen<AccountSettingsFragment>()
        settle { list.view != null && list.binding.tvMyAddress.text.startsWith("Rynok") }
        // The country is stored as its code, "UA", not as the name picked.
        assertEquals(listOf("UA", "Lviv", "Lviv", "79000"), profile()["address"].asJsonObject.run { listOf("country", "region", "city", "post_code").map { get(it).asString } })
    }

    /** Taps the field, then the row with [text] of the picker it opens (under [tag]). */
    private fun AccountSettingsDetailsFragment.pick(field: SelectableField, text: String, tag: String = "tag2") {
        tapLater()
        field.binding.clSelectableBlock.tap()
        // The dialog is a child fragment of the details screen, found by its tag; waiting until it
        // is resumed makes sure its binding and list are in place.
        settle { childFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        val dialog = childFragmentManager.findFragmentByTag(tag) as SelectionDataDialog
        val rows = dialog.binding.recyclerView
        // Rows reach the adapter asynchronously, so this waits until the wanted row is in its
        // current list.
        settle { (rows.adapter as SelectionAdapter).currentList.any { it.content == text } }
        // Lays the list out by hand in a tall area, because findViewHolderForAdapterPosition gives
        // null for a row that is not laid out (the !! below would then throw), and tap() needs a
        // non-zero size.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 5000)
        rows.findViewHolderForAdapterPosition((rows.adapter as SelectionAdapter).currentList.indexOfFirst { it.content == text })!!.itemView.tap()
        // The dialog closes after a pick; waiting for it to go keeps the next pick, which may look
        // up the same tag, from finding this old dialog.
        settle { childFragmentManager.findFragmentByTag(tag) == null }
    }
}
