package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetNearestAgentPudoUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo.AgentPUDOInfoViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await
import start.settle

/** Agent point: the nearest agent of the chosen offer shows its name and address and is selected as the sender's point. */
class AgentPointTest : AppTest() {

    @Test
    fun theAgentPointIsSelected() {
        signIn()
        val parcel = draft()
        val card = offers().first()
        runBlocking { repository.storeDeliveryOptions(storeModel(card, parcel)) }
        var points: PudoDataUI? = null
        get<GetNearestAgentPudoUseCase>().apply {
            clientId = parcel.selectedCountriesData.countryFromCode
            countryCode = parcel.selectedCountriesData.countryToCode
            zipCode = parcelPrefs.loadParcel()?.shipmentId.toString()
            firstMile = card.preSelectedFirstMile
            lastMile = card.preSelectedLastMile
            middleMile = card.middleMile
        }.execute { onSuccess { points = it } }
        settle { points != null }
        val agent = points!!.pudoList.first()

        val vm = get<AgentPUDOInfoViewModel>()
        vm.pudoName.observeForever {}
        vm.pudoAddress.observeForever {}
        vm.pudo.value = agent
        assertEquals(agent.name, vm.await(vm.pudoName))
        assertEquals(agent.fullAddress, vm.await(vm.pudoAddress))
        vm.selectPudo()
        vm.await(vm.pudoSaved)
        assertEquals(agent.pudoId, parcelPrefs.loadParcel()?.senderPudo?.pudoId)
    }
}
