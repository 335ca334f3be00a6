/*
 * Submits the security section twice on one form through the local save helper. First it uses a
 * wrong current password, which the activity's view model reports as a toast message. Then it uses
 * the right one, which posts a success snack bar and shows the list screen again.
 */
package com.elmelix.meestsettings

import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/** Password change: the backend refuses a wrong current password, which the screen shows; the right one changes it. */
class PasswordChangeTest : AppTest() {

    @Test
    fun theRightCurrentPasswordChangesIt() {
        val activity = openAccountSettings()
        val details = activity.openSection { tvSecurityEdit }
        val section = details.binding.securitySettings
        fun save(old: String) {
            section.ifvOldPassword.setInputText(old)
            section.ifvNewPassword.setInputText("Parcel#2025")
            section.ifvRepeatPassword.setInputText("Parcel#2025")
            // Saves only after the view model has judged the new password valid and enabled the
            // button, because tap() fails on a disabled view.
            settle { details.viewModel.passwordValid.value == true && section.btnSave.isEnabled }
            tapLater()
            section.btnSave.tap()
        }

        save("Wrong#2024")
        settle { activity.viewModel.toastMessage.value != null }
        assertEquals("The current password is incorrect.", activity.viewModel.toastMessage.value)

        save("Parcel#2024")
        settle { activity.viewModel.snackBarSuccess.value != null }
        activity.screen<AccountSettingsFragment>() // back on the list
    }
}
