package com.elmelix.meestsettings

import app.domain3.LocalPrefsStore
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle
import stubs.backend.StubBackend

/** Phone change in contact info: the new number gets an SMS code, and that code (only) verifies it. */
class PhoneChangeTest : AppTest() {

    @Test
    fun aNewNumberIsVerifiedWithTheSmsCodeOnly() {
        val activity = openAccountSettings()
        val details = activity.openSection { tvContactInfoEdit }
        with(details.binding.contactInfo) {
            mZenveLio.binding.number.setText("+48 600 765 432")
            settle { details.viewModel.phoneNumberState.value == "+48 600 765 432" }
            tapLater()
            submitButton.performClick()
        }
        val verification = activity.screen<PhoneVerificationFragment>()
        fun confirm(code: String) {
            verification.binding.smsInput.setCode(code)
            tapLater()
            verification.binding.confirmButton.performClick()
        }

        confirm("0000")
        settle { verification.viewModel.toastMessage.value != null }
        assertEquals("The verification code is invalid.", verification.viewModel.toastMessage.value)

        confirm(StubBackend.lastSmsCode("600765432"))
        activity.screen<AccountSettingsFragment>()
        assertEquals("48600765432", profile()["phone"].asJsonObject["phone_number"].asString)
        assertTrue(get<LocalPrefsStore>().getUser()!!.isPhoneVerified)
    }
}
