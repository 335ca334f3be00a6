package com.elmelix.meestcreateparcel

import android.app.Application
import app.delivery.options.DeliveryOptionsHintsViewModel
import com.elmelix.meestcreateparcel.await
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionsHintsUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Delivery-option hints: one block per delivery method of the draft's route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryHintsTest {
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
    fun hintsOfTheRouteShow() {
        graph.draft()
        val vm = DeliveryOptionsHintsViewModel(GetDeliveryOptionsHintsUseCase(graph.repository))
        vm.getHints(0L)
        // Poland to Ukraine goes by road and by air.
        assertEquals(listOf("Road freight", "Air freight"), vm.await(vm.hints).contentBlocks.map { it.title })
    }
}
