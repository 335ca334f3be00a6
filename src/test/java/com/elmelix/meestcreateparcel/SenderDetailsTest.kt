package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle

/** Sender details in the wizard: a bad phone is refused before the step is sent. */
class SenderDetailsTest : AppTest() {

    @Test
    fun badPhoneIsRefused() {
        signIn()
        shipment()
        val vm = openWizardAt<SenderDetailsFragment>(NavigationStep.SENDER_COURIER).viewModel
        vm.setEmail("anna@example.com")
        vm.senderPhoneState.value = "12"
        vm.phoneFlow.value = "PL"
        val a = AddressTransitionData("Poland", "Prosta 1, Warszawa", "Prosta", "1", "", "Warszawa", "", "00-001", ParcelClientType.SENDER)
        vm.processNextScreenClick(a, emptyMap(), false)
        settle { vm.pudoAddressData.value?.result == ValidationResult.ERROR }
        assertEquals(ValidationResult.ERROR, vm.pudoAddressData.value?.result)
        assertEquals(null, vm.pudoFilterStatesData.value)
    }
}
