package com.elmelix.meestcreateparcel

import android.app.Application
import app.deliveryoptions.DeliveryOptionsViewModel
import app.locale.LocaleManager
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.PriceModel
import com.elmelix.meestauth.settle
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.UpdatedOptionsModel
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.usecase.GetPickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.StoreDeliveryOptionsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetNearestAgentPudoUseCase
import core.network.SelectDeliveryOptionUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Delivery options: the offers for the stored route load, and the chosen one is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryOptionsTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    private fun viewModel() = graph.repository.let { r ->
        DeliveryOptionsViewModel(
            GetDeliveryOptionUseCase(r), PriceModel(), graph.auth.resourceProvider,
            graph.auth.retrofit("https://api.parcels.example/").create(api.ParcelApi::class.java),
            ObserveParcelCreationUseCase(r), GetNearestAgentPudoUseCase(r), StoreDeliveryOptionsUseCase(r),
            GetPickUpWindowsUseCase(r), SelectDeliveryOptionUseCase(graph.auth.resourceProvider, PluralUtils(),
                LocaleManager(graph.context, graph.auth.prefs))
        )
    }

    @Test
    fun offersLoadAndTheChosenOneIsStored() {
        val parcel = graph.draft()
        val vm = viewModel()
        settle { vm.milesItemsFlow.value != null || vm.toastMessage.value != null }
        val cards = vm.milesItemsFlow.value.orEmpty().filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
        assertTrue("no offers; error: ${vm.toastMessage.value}", cards.isNotEmpty())
        // The header of the list carries the middle-mile tabs the screen shows.
        assertTrue(vm.middleMileItems.value != null || vm.sortRequestFlow.replayCache.isNotEmpty())

        val card = cards.first()
        vm.storeDeliveryOptionsUseCase.transitionModel = graph.storeModel(card, parcel)
        var next: NextNavigationUI? = null
        vm.storeDeliveryOptionsUseCase.execute { onSuccess { next = it } }
        settle { next != null || vm.toastMessage.value != null }
        assertTrue("not stored; error: ${vm.toastMessage.value}", next != null)
        // The stored draft now holds the chosen first mile, which the sender step reads.
        assertEquals(card.preSelectedFirstMile.serviceCode, graph.parcelPrefs.loadParcel()?.deliveryOptions?.sendingOption?.serviceCode)
    }

    /** A first mile picked on a card replaces that card in place, with only the picked mile selected. */
    @Test
    fun anotherFirstMileReplacesTheCardInPlace() {
        graph.draft()
        val cards = graph.offers()
        val index = cards.indexOfFirst { it.firstMilesList.size > 1 }
        val card = cards[index]
        val other = card.firstMilesList.first { it != card.preSelectedFirstMile }
        var result: UpdatedOptionsModel? = null
        viewModel().updateDeliveryCarUseCase.apply {
            deliveryOptionCard = card
            deliveryMiles = other
            cardList = ArrayList(cards)
            cardIndex = index
        }.execute { onSuccess { result = it } }
        settle { result != null }
        assertEquals(other, result!!.updatedCard.preSelectedFirstMile)
        assertEquals(result!!.updatedCard, result!!.cardList[index])
        assertEquals(cards.size, result!!.cardList.size)
        assertEquals(listOf(other.serviceCode), card.firstMilesList.filter { it.isSelected }.map { it.serviceCode })
    }
}
