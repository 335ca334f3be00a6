/*
 * Tests the phone-check step of the wizard. The first two tests open the wizard straight at
 * PHONE_VERIFICATION, the first after preparing the shipment through a backend call and the local
 * draft. The last test runs the whole journey from home through the receiver's point choice. Codes
 * sent are read from StubBackend by phone number, both to type them in and to count them.
 */
package com.elmelix.meestcreateparcel

import android.view.inputmethod.EditorInfo
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle
import start.tap
import stubs.backend.StubBackend

/**
 * The wizard's phone check: the sender's phone gets a code and the countdown shows; the right code takes the wizard on;
 * Back leaves the step; the wizard going on sends no more codes.
 */
class PhoneCheckTest : AppTest() {

    @Test
    fun theRightCodeTakesTheWizardOn() {
        signIn()
        val id = shipment()
        // A sender whose phone is not the account's verified one: the backend's next step is the phone check.
        assertEquals(200, shipmentCall("POST", "$id/step/sender-details-pudo",
            """{"first_name":"Anna","last_name":"Nowak","phone":"671234567","branch_uuid":"NW-WAW-001"}""").first)
        // The local sender carries the same phone as the backend call, and the code is later
        // looked up under that number.
        runBlocking { repository.saveParcel(parcelPrefs.loadParcel()!!.copy(sender = ParcelClientEntity("Anna", "Nowak", "anna@example.com", "671234567", "PL"))) }
        val step = openWizardAt<CreateParcelPhoneVerificationFragment>(NavigationStep.PHONE_VERIFICATION)
        // Both the code and the countdown text must be present before the check.
        settle { StubBackend.lastSmsCode("671234567") != null && step.binding.timerText.text.isNotEmpty() }
        // The failure message shows the actual timer text.
        assertTrue(step.binding.timerText.text.toString(), step.binding.timerText.text.startsWith("00:"))

        step.binding.code.getChildAt(0).onCreateInputConnection(EditorInfo()).commitText(StubBackend.lastSmsCode("671234567"), 1)
        // Next is enabled right after the code is committed, with no wait.
        assertTrue(step.binding.buttonLayout.btnNext.isEnabled)
        step.binding.buttonLayout.btnNext.tap()
        val wizard = step.requireActivity()
        // Either the receiver's point step or a toast ends the wait; the assertion then requires
        // no toast.
        settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.RECEIVER_PUDO.apiName) != null || step.viewModel.toastMessage.value != null }
        assertEquals(null, step.viewModel.toastMessage.value)
    }

    @Test
    fun backLeavesTheStep() {
        signIn()
        val step = openWizardAt<CreateParcelPhoneVerificationFragment>(NavigationStep.PHONE_VERIFICATION)
        step.binding.buttonLayout.btnBack.tap()
        // The phone check was the wizard's only step here.
        settle { step.requireActivity().isFinishing }
    }

    /** From home's create button: the phone check sends one code, and the drafts saved after it (the receiver's point chosen) none. */
    @Test
    fun theSendersPhoneGetsOneCodeAJourney() {
        val receiver = receiverStepFromHome()
        receiver.binding.deliveryTypeView.tap()
        chooserFrom(receiver.requireActivity()).choosePoint()
        // The pause gives any further sends time to happen before counting.
        waitAWhile()
        assertEquals(1, StubBackend.smsCount("601234567"))
    }
}
