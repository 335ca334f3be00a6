package com.elmelix.meestcreateparcel

import app.taxes.TaxesViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** Taxes: the customs rules of the draft's destination show, block by block. */
class TaxesTest : AppTest() {

    @Test
    fun taxesOfTheDestinationShow() {
        signIn()
        val vm = get<TaxesViewModel>()
        // Seeded shipment 1001 goes from Poland to Ukraine.
        vm.loadTaxes("PL", 1001L)
        settle { vm.taxesState.value != null }
        val taxes = vm.taxesState.value!!
        assertEquals(listOf("Customs in Ukraine"), taxes.contentBlocks.map { it.title })
        assertEquals("Duties are charged by the customs of the destination country.", taxes.generalNotice)
    }
}
