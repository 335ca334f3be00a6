package com.elmelix.meestsettings

import app.phoneverification.PhoneVerificationViewModel
import app.timer.NetworkStatusProvider
import com.elmelix.meestauth.settle
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.usecase.UpdateUserPhoneUseCase
import com.elmelix.meestsettings.domain.usecase.VerifyPhoneNumberUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Phone change: a new number gets an SMS code, and that code (only) verifies it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneChangeTest {
    private lateinit var graph: SettingsTestGraph
    private lateinit var viewModel: PhoneVerificationViewModel

    @Before
    fun requestCode() {
        StubBackend.start(443)
        graph = SettingsTestGraph(RuntimeEnvironment.getApplication())
        val repository = graph.repository
        var sent = false
        // The use case hands its countryCode on as the phone and its phoneNumber as the country
        UpdateUserPhoneUseCase(repository).apply {
            countryCode = "600123456"; phoneNumber = "PL"; verificationCode = "+48 600 123 456"
        }.execute { onSuccess { sent = it.verificationStateDataUi.requiresVerification }; onError { throw it } }
        settle { sent }
        viewModel = PhoneVerificationViewModel(
            NetworkStatusProvider(), VerifyPhoneNumberUseCase(repository, graph.auth.analytics),
            UpdateUserPhoneUseCase(repository), graph.auth.resourceProvider
        )
        viewModel.contactInfoFlow.value = ContactInfoUi("600123456", "+48 600 123 456", "", "PL")
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    @Test
    fun theCodeSentVerifiesThePhone() {
        var verified = false
        viewModel.resendEvent.observeForever { if (it == null) verified = true }
        viewModel.verify(StubBackend.lastSmsCode("600123456"))
        settle { verified }
        assertTrue(graph.auth.prefs.getUser()!!.isPhoneVerified)
    }

    @Test
    fun aWrongCodeIsRefused() {
        viewModel.verify("0")
        settle { viewModel.toastMessage.value != null }
        assertEquals("The verification code is invalid.", viewModel.toastMessage.value)
        assertFalse(graph.auth.prefs.getUser()!!.isPhoneVerified)
    }
}
