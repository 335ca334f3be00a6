package com.elmelix.meestcreateparcel

import android.app.Application
import com.elmelix.meestcreateparcel.await
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelPudoUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetNearestAgentPudoUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo.AgentPUDOInfoViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Agent point: the nearest agent of the chosen offer shows its name and address and is selected as the sender's point. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentPointTest {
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
    fun theAgentPointIsSelected() {
        val parcel = graph.draft()
        val card = graph.offers().first()
        runBlocking { graph.repository.storeDeliveryOptions(graph.storeModel(card, parcel)) }
        val vm = AgentPUDOInfoViewModel(SaveParcelPudoUseCase(graph.repository))
        var points: PudoDataUI? = null
        GetNearestAgentPudoUseCase(graph.repository).apply {
            clientId = parcel.selectedCountriesData.countryFromCode
            countryCode = parcel.selectedCountriesData.countryToCode
            zipCode = graph.parcelPrefs.loadParcel()?.shipmentId.toString()
            firstMile = card.preSelectedFirstMile
            lastMile = card.preSelectedLastMile
            middleMile = card.middleMile
        }.execute { onSuccess { points = it } }
        com.elmelix.meestauth.settle { points != null }
        val agent = points!!.pudoList.first()

        vm.pudoName.observeForever {}
        vm.pudoAddress.observeForever {}
        vm.pudo.value = agent
        assertEquals(agent.name, vm.await(vm.pudoName))
        assertEquals(agent.fullAddress, vm.await(vm.pudoAddress))
        vm.selectPudo()
        vm.await(vm.pudoSaved)
        assertEquals(agent.pudoId, graph.parcelPrefs.loadParcel()?.senderPudo?.pudoId)
    }
}
