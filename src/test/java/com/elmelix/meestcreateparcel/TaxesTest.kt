package com.elmelix.meestcreateparcel

import android.app.Application
import app.taxes.TaxesViewModel
import com.elmelix.meestauth.settle
import com.elmelix.meestcreateparcel.domain.usecase.GetNonCompensatedItemsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetTaxesDataUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Taxes: the customs rules of the draft's destination show, block by block. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaxesTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    @Test
    fun taxesOfTheDestinationShow() {
        val vm = TaxesViewModel(GetTaxesDataUseCase(graph.repository), GetNonCompensatedItemsUseCase(graph.repository))
        // Seeded shipment 1001 goes from Poland to Ukraine.
        vm.loadTaxes("PL", 1001L)
        settle { vm.taxesState.value != null }
        val taxes = vm.taxesState.value!!
        assertEquals(listOf("Customs in Ukraine"), taxes.contentBlocks.map { it.title })
        assertEquals("Duties are charged by the customs of the destination country.", taxes.generalNotice)
    }
}
