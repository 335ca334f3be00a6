/*
 * Tests the wizard's receiver step. Most tests reach it through the UI helpers that start at home;
 * two open the wizard straight at RECEIVER_PUDO on a seeded shipment, and one drives the view
 * model directly. Outcomes are checked in the backend's shipment read by GET, in the stored draft,
 * or on the step's views. The helpers at the end open the point step with a point chosen
 * (openPointStepWithAPoint), type a receiver (typeReceiver), and send it through Next
 * (sendReceiver).
 */
package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import android.app.Activity
import android.os.Looper
import com.elmelix.meesthome.presentation.scene.activity.receivers.ReceiversActivity
import org.robolectric.Robolectric
import android.os.SystemClock
import android.view.MotionEvent
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import java.time.Duration
import start.tap

/** Receiver details in the wizard: a receiver typed on the point step, with the point chosen from it, reaches the shipment and the wizard goes on; a courier receiver's typed address is stored once its region is picked, and its names and region show again back from the content step, where a name emptied stays so; a saved receiver fills the step; the step's checks refuse. */
class ReceiverDetailsTest : AppTest() {

    /**
     * From home's create button: the point step names the carrier's point, its point field opens the chooser for the
     * receiver's side, the point chosen there shows on the step, and Next sends it with the receiver.
     */
    @Test
    fun aReceiverIsSentAndTheWizardGoesOn() {
        val step = openPointStepWithAPoint()
        // The shipment id comes from the local draft and must be set by now.
        val id = parcelPrefs.loadParcel()!!.shipmentId!!
        assertEquals("Choose the Northwind Post point", step.binding.tvTitle.text.toString())
        step.sendReceiver()
        // The GET result's second value is the body; the receiver is read at
        // data.shipment.recipient.
        val receiver = JsonParser.parseString(shipmentCall("GET", "$id", null).second).asJsonObject["data"].asJsonObject["shipment"].asJsonObject["recipient"].asJsonObject
        // The three fields are joined with spaces so one assertion compares them.
        assertEquals("Olena Shevchenko olena@example.com", listOf("first_name", "last_name", "email").joinToString(" ") { receiver[it].asString })
        assertEquals("UA 380671234567", receiver["phone"].asJsonObject.let { "${it["country_code"].asString} ${it["phone_number"].asString}" })
        assertEquals("NW-KYIV-002", receiver["carrier"].asJsonObject["pudo_info"].asJsonObject["id"].asString)
    }

    /**
     * From home's create button with a courier delivery: the address typed with the region left out, Next marks the
     * region and keeps the step; the region picked from its list, Next stores the typed address.
     */
    @Test
    fun aCourierReceiversTypedAddressIsStored() {
        val step = courierReceiverStepFromHome()
        val form = step.binding.courierDetails.binding
        // The names, e-mail and phone are typed before the address; the region is left out on
        // purpose.
        step.typeReceiver()
        form.run { cityInput.setInputText("Kyiv"); streetInput.setInputText("Khreshchatyk"); buildingInput.setInputText("22"); apartmentInput.setInputText("5") }
        idle()
        step.binding.contentBlock.btnNext.tap()
        // The refusal shows as the region's field error.
        settle { form.provinceSelect.binding.tvError.isShown }
        waitAWhile()
        // After a pause, still no toast: the refusal stays on the form.
        assertEquals(null, step.viewModel.toastMessage.value)
        // The region list opens under "tag3", and its row text must be exactly "Kyiv".
        step.dialog<SelectionDataDialog>(form.provinceSelect, "tag3").rows().first { it.second == "Kyiv" }.first.tap()
        step.sendReceiver()
        val address = storedDraftShipment()["recipient"].asJsonObject["address"].asJsonObject
        // Six address fields are joined; city and region both read "Kyiv" because the typed city
        // and the picked region share that name.
        assertEquals("Khreshchatyk 22 5 Kyiv Kyiv 01001", listOf("street", "building", "apartment", "city", "region", "post_code").joinToString(" ") { address[it].asString })
    }

    /** From home's create button with a courier delivery: the names typed and the region picked from its list show again back from the content step. */
    @Test
    fun aCourierReceiversNamesAndPickedRegionShowAgainBackFromTheContentStep() {
        val step = courierReceiverStepFromHome()
        val wizard = step.requireActivity()
        val form = step.binding.courierDetails.binding
        // No apartment is typed in this test.
        form.run { cityInput.setInputText("Kyiv"); streetInput.setInputText("Khreshchatyk"); buildingInput.setInputText("22") }
        step.dialog<SelectionDataDialog>(form.provinceSelect, "tag3").rows().first { it.second == "Kyiv" }.first.tap()
        step.sendReceiver()
        val goods = wizard.stepShown<MisaNorFragment>()
        idle()
        // Back on the content step returns the wizard to the receiver step.
        goods.binding.btnCancelEdit.btnBack.tap()
        val back = wizard.stepShown<ReceiverDetailsFragment>()
        waitAWhile()
        // The name fields are found by their "first_name" and "last_name" tags.
        assertEquals(listOf("Olena", "Shevchenko"), listOf("first_name", "last_name").map { back.binding.receiverInfo.findViewWithTag<InputFieldView>(it).inputText })
        assertEquals("Kyiv", back.binding.courierDetails.binding.provinceSelect.getText())
    }

    /** Back from the content step, a name emptied stays empty when another point is chosen, and Next marks it and keeps the step. */
    @Test
    fun anEmptiedNameStaysEmptyThroughAnotherPointAndIsMarked() {
        val step = openPointStepWithAPoint()
        val wizard = step.requireActivity()
        step.sendReceiver()
        wizard.stepShown<MisaNorFragment>().binding.btnCancelEdit.btnBack.tap()
        val back = wizard.stepShown<ReceiverDetailsFragment>()
        val lastName = { back.binding.receiverInfo.findViewWithTag<InputFieldView>("last_name") }
        // The restored last name must show before it is emptied.
        settle { lastName()?.inputText == "Shevchenko" }
        lastName().setInputText("")
        back.binding.deliveryTypeView.tap()
        // Index 0 is a different point from the index 1 that openPointStepWithAPoint chose.
        chooserFrom(wizard).choosePoint(0)
        waitAWhile()
        assertEquals("", lastName().inputText)
        back.binding.contentBlock.btnNext.tap()
        settle { lastName().binding.tvError.isShown }
        waitAWhile()
        // The content step was never added, so Next kept the wizard on this step.
        assertEquals(null, wizard.supportFragmentManager.findFragmentByTag(NavigationStep.PARCEL_CONTENT.apiName))
    }

    /** A list field of the receiver's form opens its choices, and the one picked is the field's value. */
    @Test
    fun aListFieldIsFilledFromItsChoices() {
        val step = openPointStepWithAPoint()
        // The list field is looked up by its tag and may appear late.
        settle { step.binding.receiverInfo.findViewWithTag<SelectableField>("document_type") != null }
        step.binding.receiverInfo.findViewWithTag<SelectableField>("document_type").binding.clSelectableBlock.tap()
        settle { step.childFragmentManager.findFragmentByTag("tag4") != null }
        val choices = step.childFragmentManager.findFragmentByTag("tag4") as SelectionDataDialog
        // The dialog's confirmCallback is called directly. The content is what the field shows,
        // and contentExtra is what collectFieldValues returns.
        choices.confirmCallback!!(SelectionType.SELECTION_WITHOUT_SEARCH, SelectableDataUi(content = "ID card", contentExtra = "id_card"))
        assertEquals("ID card", step.binding.receiverInfo.findViewWithTag<SelectableField>("document_type").text)
        assertEquals("id_card", step.binding.receiverInfo.collectFieldValues()["document_type"]?.value)
    }

    @Test
    fun aSavedReceiverIsPickedIntoTheStep() {
        signIn()
        shipment()
        val step = openWizardAt<ReceiverDetailsFragment>(NavigationStep.RECEIVER_PUDO)
        settle { step.binding.receiverInfo.findViewWithTag<InputFieldView>("first_name") != null }
        // The first name's contacts icon opens the saved receivers of the destination country.
        step.binding.receiverInfo.onAutoCompleteIconClick!!.invoke()
        val wizard = step.requireActivity()
        settle { shadowOf(wizard).peekNextStartedActivity() != null }
        val pick = nextStarted(wizard)!!
        // The pick intent's "key2" extra carries "UA".
        assertEquals("UA", pick.getStringExtra("key2"))
        // The receivers screen is built by Robolectric from that same intent.
        val receivers = Robolectric.buildActivity(ReceiversActivity::class.java, pick).setup().get()
        val list = receivers.currentAdapter()
        settle { list.itemCount > 0 }
        val chosen = list.snapshot().items.first()
        // The list's click listener is called with its first item.
        list.clickListener!!.invoke(chosen)
        settle { receivers.isFinishing }
        // The receivers activity was built on its own, so its result is handed to the wizard
        // through receiveResult.
        shadowOf(wizard).receiveResult(pick, Activity.RESULT_OK, shadowOf(receivers).resultIntent)
        val firstName = step.binding.receiverInfo.findViewWithTag<InputFieldView>("first_name")
        settle { firstName.inputText.isNotEmpty() }
        // The chosen receiver's fullName must equal the first and last names joined by a space.
        assertEquals(chosen.fullName, firstName.inputText + " " + step.binding.receiverInfo.findViewWithTag<InputFieldView>("last_name").inputText)
    }

    @Test
    fun aPointStepWithoutAPointAndABadEmailAreRefused() {
        signIn()
        shipment()
        val vm = openWizardAt<ReceiverDetailsFragment>(NavigationStep.RECEIVER_PUDO).viewModel
        vm.emailFlow.value = "olena@example.com"
        // The phone is passed as a number-and-country pair, then the country.
        vm.updatePhoneNumber("0671234567" to "UA", "UA")
        // Every address and point field is null, so the step has no point.
        val none = AddressTransitionData(null, null, null, null, null, null, null, null, ParcelClientType.RECEIVER)
        // Next is processed through the view model with an empty map and false.
        vm.processNextScreenClick(none, "UA", emptyMap(), false)
        settle { vm.streetValue.value != null }
        // With no point, the street result is ERROR while the first name passes.
        assertEquals(ValidationResult.ERROR, vm.streetValue.value?.result)
        assertEquals(ValidationResult.SUCCESS, vm.firstNameValue.value?.result)
        vm.emailFlow.value = "olena.example.com"
        vm.processNextScreenClick(none, "UA", emptyMap(), false)
        // After the bad e-mail, the wait is for the first-name result to turn ERROR.
        settle { vm.firstNameValue.value?.result == ValidationResult.ERROR }
        // No next step was produced for either attempt.
        assertEquals(null, vm.nextStep.value)
    }
}

/** From home's create button, the receiver's point step; its point field opens the chooser, whose second point is chosen and shows on the step. */
fun AppTest.openPointStepWithAPoint(): ReceiverDetailsFragment {
    val step = receiverStepFromHome()
    step.binding.deliveryTypeView.tap()
    chooserFrom(step.requireActivity()).choosePoint(1)
    // The chosen point's name must show on the step before it is returned.
    settle { step.binding.deliveryTypeView.binding.tvPudoName.isShown }
    return step
}

/** Types a receiver (name, e-mail, phone) into the step. */
fun ReceiverDetailsFragment.typeReceiver() {
    // The name fields are created later, so the wait is on the last one.
    settle { binding.receiverInfo.findViewWithTag<InputFieldView>("last_name") != null }
    with(binding) {
        receiverInfo.findViewWithTag<InputFieldView>("first_name").setInputText("Olena")
        receiverInfo.findViewWithTag<InputFieldView>("last_name").setInputText("Shevchenko")
        ifvEmail.setInputText("olena@example.com")
        val edit = phoneField.parentEditText
        // A touch-down is sent to the phone field before typing, as a user's tap would.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        edit.setText("671234567")
        edit.onFocusChangeListener.onFocusChange(edit, false) // the user leaves the field
        // The main looper is moved on by one second so work the focus change scheduled can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}

/** Types a receiver into the step and taps Next; returns once the wizard shows the content step. */
fun ReceiverDetailsFragment.sendReceiver() {
    typeReceiver()
    binding.contentBlock.btnNext.tap()
    val wizard = requireActivity()
    // Either the content step or a toast ends the wait; the assertion below requires no toast.
    settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.PARCEL_CONTENT.apiName) != null ||
        viewModel.toastMessage.value != null }
    assertEquals(null, viewModel.toastMessage.value)
}
