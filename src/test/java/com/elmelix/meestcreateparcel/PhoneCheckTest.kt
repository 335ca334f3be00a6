package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.common.utils.timer.TimerEvent
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle
import stubs.backend.StubBackend

/** The wizard's phone check: opening it sends an SMS code to the parcel's sender and starts the resend countdown. */
class PhoneCheckTest : AppTest() {

    @Test
    fun theSenderGetsACodeAndTheCountdownRuns() {
        signIn()
        val sender = ParcelClientEntity("Anna", "Nowak", "anna@example.com", "501234567", "PL")
        val parcel = ParcelCreationEntity(
            CountriesInfoEntity("Poland", "PL", "00-001", "Ukraine", "UA", "01001"),
            ParcelDimensEntity("2", "20", "20", "20"), insurance = 0.0, middleMileId = 0, sender = sender
        )
        // The parcel being created, as the wizard's steps hand it on
        parcelPrefs.signals.tryEmit(parcel)
        val viewModel = openWizardAt<CreateParcelPhoneVerificationFragment>(NavigationStep.PHONE_VERIFICATION).viewModel
        var tick: TimerEvent? = null
        viewModel.messageEvents.observeForever { tick = it }
        settle { tick != null }
        assertNotNull(StubBackend.lastSmsCode("501234567"))
        // The countdown runs for the backend's next_call_time (60 s)
        val left = (tick as TimerEvent.OnTick).let { it.minutes * 60 + it.seconds }
        assertTrue("$left s left", left in 55..60)
    }
}
