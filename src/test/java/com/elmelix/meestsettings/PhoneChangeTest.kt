/*
 * Runs a whole phone change for a user whose phone is unverified, entering through the profile
 * tab's verification message. It submits a new national number and lands on the verification
 * screen. A wrong code must raise that screen's error toast, and the code StubBackend recorded for
 * the full number must bring back the list. The new number is then checked on the list, the
 * profile tab, the saved profile and the locally stored user.
 */
package com.elmelix.meestsettings

import app.domain3.LocalPrefsStore
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle
import start.tap
import stubs.backend.StubBackend

/**
 * Phone change from the profile tab's "Verify your phone number", shown to a user whose phone still needs verifying: the new
 * number gets an SMS code, and that code (only) verifies it; the list and the profile tab show the number as the backend
 * holds it, in one international form, and the tab no longer asks for verification.
 */
class PhoneChangeTest : AppTest() {

    companion object {
        /**
         * Set before and cleared after all tests of this class: system properties are shared by
         * the whole JVM, so without the clear later test classes would start with it set too.
         */
        @JvmStatic @BeforeClass fun unverified() { System.setProperty("stubs.user.phoneVerified", "false") }
        @JvmStatic @AfterClass fun verified() { System.clearProperty("stubs.user.phoneVerified") }
    }

    @Test
    fun aNewNumberVerifiedWithItsSmsCodeShowsOnTheListAndTheProfileTab() {
        val (tab, activity) = accountSettingsFromProfileTab { tvVerificationMessage }
        val list = activity.screen<AccountSettingsFragment>()
        settle { tab.binding.tvUserPhone.isShown && list.binding.tvContactInfo.text.isNotEmpty() }
        assertEquals("+48 501 234 567", tab.binding.tvUserPhone.text.toString())
        assertEquals("+48 501 234 567", list.binding.tvContactInfo.text.lines().first())

        val details = activity.openSection { tvContactInfoEdit }
        with(details.binding.contactInfo) {
            // Typed without the country code, yet the number is expected back in international
            // form, "+48 600 765 432".
            mZenveLio.binding.number.setText("600 765 432")
            settle { submitButton.isEnabled }
            tapLater()
            submitButton.tap()
        }
        val verification = activity.screen<PhoneVerificationFragment>()
        fun confirm(code: String) {
            verification.binding.smsInput.setCode(code)
            tapLater()
            verification.binding.confirmButton.tap()
        }

        confirm("0000")
        settle { verification.viewModel.toastMessage.value != null }
        assertEquals("The verification code is invalid.", verification.viewModel.toastMessage.value)

        // StubBackend keys its last code by the full number in digits, dial code first: 48
        // followed by 600765432.
        confirm(StubBackend.lastSmsCode("48600765432"))
        val shown = activity.screen<AccountSettingsFragment>()
        settle { shown.view != null && shown.binding.tvContactInfo.text.startsWith("+48 600") }
        assertEquals("+48 600 765 432", shown.binding.tvContactInfo.text.lines().first())
        settle { tab.binding.tvUserPhone.text.startsWith("+48 600") }
        assertEquals("+48 600 765 432", tab.binding.tvUserPhone.text.toString())
        // Stored as the country's letter code plus all digits, dial code included.
        assertEquals("PL 48600765432", profile()["phone"].asJsonObject.let { "${it["country_code"].asString} ${it["phone_number"].asString}" })
        assertTrue(get<LocalPrefsStore>().getUser()!!.isPhoneVerified)
        assertFalse(tab.binding.tvVerificationMessage.isShown)
    }
}
