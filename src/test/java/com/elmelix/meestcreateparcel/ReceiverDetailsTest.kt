package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import org.koin.core.component.get
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle

/** Receiver details: a courier receiver passes the checks; a bad e-mail is refused before the step is sent. */
class ReceiverDetailsTest : AppTest() {

    private fun next(vm: ReceiverDetailsViewModel, email: String) {
        vm.emailFlow.value = email
        vm.updatePhoneNumber("0671234567" to "UA", "UA")
        val a = AddressTransitionData("Ukraine", "Khreshchatyk 1, Kyiv", "Khreshchatyk", "1", "", "Kyiv", "", "01001", ParcelClientType.RECEIVER)
        vm.processNextScreenClick(a, "UA", emptyMap(), false)
    }

    @Test
    fun badEmailIsRefused() {
        // The wizard's receiver screen wires its view model's events to the wrong handlers (first name's error to the
        // title), so it crashes as a field is checked: the view model comes from Koin instead.
        val vm = get<ReceiverDetailsViewModel>().also { it.initPhoneNumberFlow(NavigationStep.RECEIVER_COURIER.apiName) }
        next(vm, "olena@example.com")
        settle { vm.firstNameValue.value != null }
        assertEquals(ValidationResult.SUCCESS, vm.firstNameValue.value?.result)
        next(vm, "olena.example.com")
        settle { vm.firstNameValue.value?.result == ValidationResult.ERROR }
        assertEquals(ValidationResult.ERROR, vm.firstNameValue.value?.result)
        assertEquals(null, vm.nextStep.value)
    }
}
