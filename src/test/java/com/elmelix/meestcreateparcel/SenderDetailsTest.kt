package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import java.time.Duration
import start.tap

/**
 * Sender details in the wizard: a courier sender typed on the screen reaches the shipment with the pick-up window chosen
 * in its dialog, and the wizard goes on; its region picked from the list and a building changed on a return visit show again back through the offers; a point sender keeps its typed phone and e-mail through the point choice, its typed province too, and back from the
 * phone check its filled address shows unmarked; a bad phone is refused.
 */
class SenderDetailsTest : AppTest() {

    /** Signed in, the options step leaving a courier pick-up chosen with its windows loaded: the shipment's first step, the courier sender's, open. */
    private fun openCourierStep(): SenderDetailsFragment {
        signIn()
        val parcel = draft()
        val card = offers().first { c -> c.firstMilesList.any { it.serviceCode.equals("Courier", true) } }
        card.preSelectedFirstMile = card.firstMilesList.first { it.serviceCode.equals("Courier", true) }
        runBlocking { repository.storeDeliveryOptions(storeModel(card, parcel)); repository.getPickUpWindows() }
        val step = openWizardAt<SenderDetailsFragment>(NavigationStep.SENDER_COURIER)
        settle { step.viewModel.stateNameFlow.value != null }
        return step
    }

    /**
     * From home's create button, the courier pick-up the offer comes with (and a courier delivery picked on it): the
     * step's pick-up field opens its windows, the one chosen shows on the field, the backend keeps it with the courier
     * sender typed on the screen (no home address block shown), and the wizard goes on to the receiver's courier step;
     * back from there, the windows don't open again by themselves.
     */
    @Test
    fun aCourierSenderIsSentWithItsPickUpWindowAndTheWizardGoesOn() {
        val step = senderStepFromHome(firstMile = null, lastMile = "Courier delivery")
        val id = parcelPrefs.loadParcel()!!.shipmentId!!
        with(step.binding) {
            idle()
            // The step is titled by the courier who picks the parcel up.
            assertTrue(textA.text.toString(), textA.text.endsWith("courier pick-up"))
            selectField.binding.clSelectableBlock.tap()
            settle { step.childFragmentManager.findFragmentByTag("tag3")?.view != null }
            val dialog = step.childFragmentManager.findFragmentByTag("tag3") as CourierPickUpDialog
            // The second day, its morning.
            dialog.binding.rvDate.rowAt(1).tap()
            val day = dialog.dateAdapter.currentList[1]
            settle { dialog.viewModel.selectedDate?.date == day.date }
            dialog.binding.rvTimeSlots.rowAt(0).tap()
            settle { dialog.viewModel.selectedTime?.fromTime == "09:00" }
            idle()
            dialog.binding.btnChoose.tap()
            waitAWhile()
            assertTrue(selectField.getText(), selectField.getText().startsWith("${day.dateWithDayOfWeek} 09:00-13:00"))

            step.typeCourierSender()
            // The point step's home address block is not shown: Next reads the courier address alone.
            assertFalse(secondCourierDetails.isShown)
            contentBlock.btnNext.tap()
            settle { step.requireActivity().supportFragmentManager.findFragmentByTag(NavigationStep.RECEIVER_COURIER.apiName) != null ||
                step.viewModel.toastMessage.value != null }
            assertEquals(null, step.viewModel.toastMessage.value)
            val sender = JsonParser.parseString(shipmentCall("GET", "$id", null).second).asJsonObject["data"].asJsonObject["shipment"].asJsonObject["sender"].asJsonObject
            assertEquals("anna@example.com", sender["email"].asString)
            assertTrue(sender["phone"].toString(), sender["phone"].asJsonObject["phone_number"].asString.endsWith("501234567"))
            assertEquals("Prosta 1 2 Warszawa 00-590", sender["address"].asJsonObject.let { a -> listOf("street", "building", "apartment", "city", "post_code").joinToString(" ") { a[it].asString } })
            assertEquals("${day.date} 09:00 13:00", sender["courier_pickup"].asJsonObject.let { p -> listOf("date", "time_from", "time_to").joinToString(" ") { p[it].asString } })
        }
        // Back from the receiver's step, the pick-up windows don't open by themselves.
        val wizard = step.requireActivity() as CreateParcelActivity
        wizard.binding.progressView.findViewById<View>(R.id.ivBack).tap()
        wizard.stepShown<SenderDetailsFragment>()
        waitAWhile()
        assertEquals(null, step.childFragmentManager.findFragmentByTag("tag3"))
    }

    /**
     * From home's create button with a courier pick-up: the region picked from its list goes with the sender; back on
     * the sender step the building is changed and Next stores it; back through the offers to the sender step the
     * region and the changed building show again, and Next stores them again.
     */
    @Test
    fun aPickedRegionAndAChangedBuildingShowAgainBackThroughTheOffers() {
        val step = senderStepFromHome(firstMile = null, lastMile = "Courier delivery")
        val wizard = step.requireActivity() as CreateParcelActivity
        step.typeCourierSender()
        step.dialog<SelectionDataDialog>(step.binding.courierDetails.binding.provinceSelect, "tag4").rows().first { it.second == "Mazowieckie" }.first.tap()
        idle()
        step.binding.contentBlock.btnNext.tap()
        wizard.stepShown<ReceiverDetailsFragment>()
        wizard.onBackPressedDispatcher.onBackPressed()
        val again = wizard.stepShown<SenderDetailsFragment>()
        waitAWhile()
        again.binding.courierDetails.binding.buildingInput.setInputText("53")
        idle()
        again.binding.contentBlock.btnNext.tap()
        wizard.stepShown<ReceiverDetailsFragment>()
        assertEquals("53", storedDraftShipment()["sender"].asJsonObject["address"].asJsonObject["building"].asString)
        wizard.onBackPressedDispatcher.onBackPressed()
        wizard.stepShown<SenderDetailsFragment>()
        wizard.onBackPressedDispatcher.onBackPressed()
        wizard.stepShown<DeliveryOptionsFragment>()
        idle()
        wizard.binding.contentBlock.btnNext.tap()
        val back = wizard.stepShown<SenderDetailsFragment>()
        waitAWhile()
        assertEquals("Mazowieckie 53", back.binding.courierDetails.binding.run { provinceSelect.getText() + " " + buildingInput.inputText })
        back.binding.contentBlock.btnNext.tap()
        wizard.stepShown<ReceiverDetailsFragment>()
        val address = storedDraftShipment()["sender"].asJsonObject["address"].asJsonObject
        assertEquals("Mazowieckie 53", address["region"].asString + " " + address["building"].asString)
    }

    /** From home's create button, a courier sender with the building left out: Next marks it on its field and keeps the step. */
    @Test
    fun aMissingAddressPartIsMarked() {
        val step = senderStepFromHome(firstMile = null, lastMile = "Courier delivery")
        val form = step.binding.courierDetails.binding
        step.typeCourierSender()
        form.buildingInput.setInputText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        step.binding.contentBlock.btnNext.tap()
        settle { form.buildingField.binding.tvError.isShown }
        assertEquals("", form.streetField.binding.tvError.text.toString().takeIf { form.streetField.binding.tvError.isShown }.orEmpty())
        waitAWhile()
        assertTrue(step.isResumed)
    }

    /** A number too short for its country is marked on the phone field when the user leaves it, and Next keeps the step. */
    @Test
    fun aBadPhoneIsRefused() {
        val step = openCourierStep()
        with(step.binding) {
            zenveLio.parentEditText.setText("12")
            zenveLio.parentEditText.onFocusChangeListener.onFocusChange(zenveLio.parentEditText, false)
            assertTrue(tvPhoneErrorMessage.isShown)
            idle()
            contentBlock.btnNext.tap()
        }
        waitAWhile()
        assertEquals(null, step.requireActivity().supportFragmentManager.findFragmentByTag(NavigationStep.RECEIVER_COURIER.apiName))
    }

    /** A digit deleted from the calling code of a number typed with it comes back, and the number's own digits stay. */
    @Test
    fun aDigitDeletedFromTheCallingCodeComesBackAndTheNumberStays() {
        val step = openCourierStep()
        val edit = step.binding.zenveLio.parentEditText
        val number = "+" + step.binding.zenveLio.selectedCountry.numberCode + "501234567"
        edit.setText(number)
        edit.text.delete(2, 3)
        assertEquals(number, edit.text.toString())
    }

    /** The phone and e-mail typed on the point step stay through the point choice and reach the shipment with the point. */
    @Test
    fun aPointSenderKeepsItsTypedPhoneAndEmailThroughThePointChoice() {
        val step = openSenderPointStep()
        val wizard = step.requireActivity()
        val id = parcelPrefs.loadParcel()!!.shipmentId!!
        with(step.binding) {
            inputField.setInputText("anna@example.com")
            zenveLio.parentEditText.setText("501234567")
            zenveLio.parentEditText.onFocusChangeListener.onFocusChange(zenveLio.parentEditText, false)
            idle()
            deliveryTypeView.tap()
        }
        chooserFrom(wizard).choosePoint()
        val point = parcelPrefs.loadParcel()!!.senderPudo!!.pudoId
        // Back on the step with its point, Next.
        settle { step.viewModel.stateNameFlow.value?.senderPudo != null }
        idle()
        step.binding.contentBlock.btnNext.tap()
        settle { wizard.supportFragmentManager.fragments.any { it is ReceiverDetailsFragment } || step.viewModel.toastMessage.value != null }
        assertEquals(null, step.viewModel.toastMessage.value)
        val sender = JsonParser.parseString(shipmentCall("GET", "$id", null).second).asJsonObject["data"].asJsonObject["shipment"].asJsonObject["sender"].asJsonObject
        assertEquals("anna@example.com", sender["email"].asString)
        assertEquals("PL", sender["phone"].asJsonObject["country_code"].asString)
        assertTrue(sender["phone"].toString(), sender["phone"].asJsonObject["phone_number"].asString.endsWith("501234567"))
        assertEquals(point, sender["carrier"].asJsonObject["pudo_info"].asJsonObject["id"].asString)
    }

    /**
     * From home's create button: the province typed on the point step stays through the point choice; Next with the
     * building left out marks it, and back from the phone check the address the shipment holds shows with no marks.
     */
    @Test
    fun aPointSendersAddressStaysThroughThePointChoiceAndShowsUnmarkedBackFromThePhoneCheck() {
        val step = senderStepFromHome()
        val wizard = step.requireActivity()
        val form = step.binding.secondCourierDetails.binding
        step.binding.zenveLio.parentEditText.run { setText("601234567"); onFocusChangeListener.onFocusChange(this, false) }
        form.run { provinceInput.setInputText("Mazowieckie"); cityInput.setInputText("Warszawa"); streetInput.setInputText("Prosta") }
        idle()
        step.binding.deliveryTypeView.tap()
        chooserFrom(wizard).choosePoint()
        settle { step.viewModel.stateNameFlow.value?.senderPudo != null }
        waitAWhile()
        assertEquals("Mazowieckie Warszawa", form.provinceInput.inputText + " " + form.cityInput.inputText)
        idle()
        step.binding.contentBlock.btnNext.tap()
        settle { form.buildingInput.binding.tvError.isVisible }
        val check = wizard.stepShown<CreateParcelPhoneVerificationFragment>()
        idle()
        check.binding.buttonLayout.btnBack.tap()
        val back = wizard.stepShown<SenderDetailsFragment>().binding.secondCourierDetails.binding
        waitAWhile()
        // Each field filled (true), none marked (false).
        assertEquals(List(3) { true to false },
            listOf(back.cityInput, back.streetInput, back.buildingInput).map { it.inputText.isNotBlank() to it.binding.tvError.isShown })
    }
}
