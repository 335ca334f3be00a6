package com.elmelix.meestcreateparcel

import app.delivery.options.DeliveryOptionsHintsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await

/** Delivery-option hints: one block per delivery method of the draft's route. */
class DeliveryHintsTest : AppTest() {

    @Test
    fun hintsOfTheRouteShow() {
        signIn()
        draft()
        val vm = get<DeliveryOptionsHintsViewModel>()
        vm.getHints(0L)
        // Poland to Ukraine goes by road and by air.
        assertEquals(listOf("Road freight", "Air freight"), vm.await(vm.hints).contentBlocks.map { it.title })
    }
}
