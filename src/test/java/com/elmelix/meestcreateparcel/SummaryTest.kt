package com.elmelix.meestcreateparcel

import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import com.elmelix.meestcreateparcel.domain.usecase.GetSummaryDataUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** Summary in the wizard: a promo code is applied to the shipment and lowers its price. */
class SummaryTest : AppTest() {

    @Test
    fun promoCodeChangesThePrice() {
        signIn()
        storedShipment()
        val vm = openWizardAt<SummaryFragment>(NavigationStep.SUMMARY).viewModel
        settle { vm.summaryData.value != null || vm.toastMessage.value != null }
        val before = vm.summaryData.value!!.totalPrice
        vm.applyPromoCode("WELCOME10")
        settle { vm.summaryData.value?.promoCode != null || vm.errorLd.value != null }
        assertEquals(vm.errorLd.value?.error, "WELCOME10", vm.summaryData.value?.promoCode?.code)
        var data: SummaryDataUi? = null
        get<GetSummaryDataUseCase>().execute { onSuccess { data = it as SummaryDataUi } }
        settle { data != null }
        assertNotEquals(before, data!!.totalPrice)
    }
}
