/*
 * Loads the prohibited list through the view model from Koin, for a draft tied to a seeded
 * shipment, and checks the first entry's description and image.
 */
package com.elmelix.meestcreateparcel

import com.elmelix.meestcreateparcel.domain.model.prohibited.ProhibitedGoodsUI
import kotlinx.coroutines.runBlocking
import landatro.LandaTroViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await

/** Prohibited items: the backend's list for the draft shows, each with its icon. */
class ProhibitedItemsTest : AppTest() {

    @Test
    fun prohibitedItemsShow() {
        signIn()
        // The draft of seeded shipment 1001.
        runBlocking { repository.saveParcel(draft().copy(shipmentId = 1001L)) }
        val vm = get<LandaTroViewModel>()
        vm.load()
        // await takes landaTro's value; each entry is cast to ProhibitedGoodsUI, which throws on
        // any other type.
        val items = vm.await(vm.landaTro).map { it as ProhibitedGoodsUI }
        assertEquals("Loose lithium batteries", items.first().description)
        assertEquals("https://parcels.example/img/prohibited/battery.png", items.first().image)
    }
}
