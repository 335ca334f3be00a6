package com.elmelix.meestcreateparcel

import android.app.Application
import com.elmelix.meestcreateparcel.domain.model.prohibited.ProhibitedGoodsUI
import com.elmelix.meestcreateparcel.domain.usecase.GetLandaTroUseCase
import kotlinx.coroutines.runBlocking
import landatro.LandaTroViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Prohibited items: the backend's list for the draft shows, each with its icon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProhibitedItemsTest {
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
    fun prohibitedItemsShow() {
        // The draft of seeded shipment 1001.
        runBlocking { graph.repository.saveParcel(graph.draft().copy(shipmentId = 1001L)) }
        val vm = LandaTroViewModel(GetLandaTroUseCase(graph.repository), graph.auth.analytics)
        vm.load()
        val items = vm.await(vm.landaTro).map { it as ProhibitedGoodsUI }
        assertEquals("Loose lithium batteries", items.first().description)
        assertEquals("https://parcels.example/img/prohibited/battery.png", items.first().image)
    }
}
