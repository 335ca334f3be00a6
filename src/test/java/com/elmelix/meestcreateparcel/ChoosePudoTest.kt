package com.elmelix.meestcreateparcel

import android.app.Application
import app.map.cluster.DistanceDiffUtil
import app.map.cluster.UrlBitmapLoader
import app.parcel.usecase.ObserveParcelCreationUseCase
import com.elmelix.meestauth.settle
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelFiltersUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetPUDOListUseCase
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterViewModel
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.domain.usecase.GetUserMetricSystemFlagUseCase
import app.filter.FilterViewModelObserver
import kotlinx.coroutines.runBlocking
import location.CurrentLocationChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pudo.GetPudoListWithIconsUseCase
import stubs.backend.StubBackend

/** Choosing the sender's pick-up point: the saved filter narrows the list, and the point clicked is in the draft the wizard reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChoosePudoTest {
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
    fun aFilteredPointIsChosenAndReachesTheWizard() {
        val draft = graph.draft()
        runBlocking {
            graph.repository.storeDeliveryOptions(graph.storeModel(graph.offers().first(), draft))
            graph.repository.saveParcel(graph.parcelPrefs.loadParcel()!!.copy(deliveryDetailsCourierFrom =
                DeliveryDetailsCourierEntity("", "Poland", "PL", provinceStateRegion = "", city = "Warsaw", zipCode = "00-001")))
        }
        val r = graph.repository
        val vm = ChoosePudoViewModel(
            ObserveParcelCreationUseCase(r), GetPUDOListUseCase(r), CurrentLocationChecker(graph.context),
            SaveParcelFiltersUseCase(r), SaveParcelPudoUseCase(r), GetPudoListWithIconsUseCase(UrlBitmapLoader),
            DistanceDiffUtil, graph.auth.resourceProvider
        )
        vm.clientTypeState.value = ParcelClientType.SENDER
        var saved = false
        vm.saveParcelFiltersUseCase.apply {
            clientType = ParcelClientType.SENDER
            filter = ParcelFilterEntity(WeightFilterType.UP_TO_THIRTY, emptyList(), 0)
        }.execute { onSuccess { saved = true } }
        settle { saved }

        vm.parcelCreationEvents.tryEmit(graph.parcelPrefs.loadParcel()!!)
        val points = vm.await(vm.pudoIconEvent)!!.pudoList
        // The locker takes parcels up to 25 kg only, so the 30 kg filter leaves the three branches.
        assertEquals(listOf("NW-WAW-001", "NW-WAW-002", "NW-KRK-001").sorted(), points.map { it.pudoId }.sorted())

        vm.isMapModeState.value = false
        vm.onPudoClicked(points.first())
        assertEquals(ParcelClientType.SENDER, vm.await(vm.pudoDataEvent))
        // The sender step reads its point from the stored draft and its signal.
        assertEquals(points.first().pudoId, graph.parcelPrefs.loadParcel()?.senderPudo?.pudoId)
        assertEquals(points.first().pudoId, graph.parcelPrefs.signals.replayCache.last()?.senderPudo?.pudoId)
    }

    /** The filter screen opens with the saved filter of the side it edits, not the other side's. */
    @Test
    fun theFilterScreenRestoresTheSidesSavedFilter() {
        graph.draft()
        val r = graph.repository
        val vm = ParcelFilterViewModel(ObserveParcelCreationUseCase(r), SaveParcelFiltersUseCase(r), GetUserMetricSystemFlagUseCase(r))
        var saved = false
        vm.saveParcelFiltersUseCase.apply {
            clientType = ParcelClientType.RECEIVER
            filter = ParcelFilterEntity(WeightFilterType.UP_TO_TEN, listOf(WorkingHoursType.WEEKENDS), 5)
        }.execute { onSuccess { saved = true } }
        settle { saved }

        vm.dimensionsFlow.value = ParcelClientType.RECEIVER
        vm.getParcelCreationFlowUseCase.execute(FilterViewModelObserver(vm, 4))
        settle { vm.lengthFlow.value != null }
        assertEquals(WeightFilterType.UP_TO_TEN, vm.lengthFlow.value)
        assertEquals(listOf(WorkingHoursType.WEEKENDS), vm.selectedWorkingHoursFlow.value)
        assertEquals(5, vm.widthFlow.value)
    }
}
