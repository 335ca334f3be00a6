package com.elmelix.meestsettings

import android.content.Intent
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import dev.b3nedikt.app_locale.AppLocale
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle

/** Language and location settings (opened from home's language item): a picked language is saved and becomes the app's. */
class LocationSettingsTest : AppTest() {

    @Test
    fun aPickedLanguageIsSavedAndApplied() {
        val activity = openAccountSettings(Intent(app, AccountSettingsActivity::class.java).putExtra("key2", true))
        val details = activity.screen<AccountSettingsDetailsFragment>()
        val section = details.binding.locationSettings
        settle { section.mLanguage.text.isNotEmpty() }

        tapLater()
        section.mLanguage.binding.clSelectableBlock.performClick()
        val dialog = pickerOf(details)
        val polish = details.viewModel.countryPickEvent.value!!.content.first { it.content == "Language pl" }
        dialog.confirmCallback!!(SelectionType.LANGUAGE, polish)
        tapLater()
        section.submitButton.performClick()

        settle { activity.viewModel.userDataState.value?.userLocationData?.language == "Language pl" }
        assertEquals("pl", profile()["lang"].asString)
        assertEquals("pl", AppLocale.currentLocale().language)
    }

    private fun pickerOf(details: AccountSettingsDetailsFragment): SelectionDataDialog {
        settle { details.childFragmentManager.findFragmentByTag("tag2") != null }
        return details.childFragmentManager.findFragmentByTag("tag2") as SelectionDataDialog
    }
}
