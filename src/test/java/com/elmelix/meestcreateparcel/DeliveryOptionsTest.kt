package com.elmelix.meestcreateparcel

import app.deliveryoptions.DeliveryOptionsViewModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.UpdatedOptionsModel
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** Delivery options in the wizard: the offers for the stored route load, and the chosen one is stored. */
class DeliveryOptionsTest : AppTest() {

    @Test
    fun offersLoadAndTheChosenOneIsStored() {
        signIn()
        val parcel = draft()
        val vm = openWizardAt<DeliveryOptionsFragment>(NavigationStep.DELIVERY_OPTIONS).deliveryOptionsViewModel
        settle { vm.milesItemsFlow.value != null || vm.toastMessage.value != null }
        val cards = vm.milesItemsFlow.value.orEmpty().filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
        assertTrue("no offers; error: ${vm.toastMessage.value}", cards.isNotEmpty())

        val card = cards.first()
        vm.storeDeliveryOptionsUseCase.transitionModel = storeModel(card, parcel)
        var next: NextNavigationUI? = null
        vm.storeDeliveryOptionsUseCase.execute { onSuccess { next = it } }
        settle { next != null || vm.toastMessage.value != null }
        assertTrue("not stored; error: ${vm.toastMessage.value}", next != null)
        // The stored draft now holds the chosen first mile, which the sender step reads.
        assertEquals(card.preSelectedFirstMile.serviceCode, parcelPrefs.loadParcel()?.deliveryOptions?.sendingOption?.serviceCode)
    }

    /** A first mile picked on a card replaces that card in place, with only the picked mile selected. */
    @Test
    fun anotherFirstMileReplacesTheCardInPlace() {
        signIn()
        draft()
        val cards = offers()
        val index = cards.indexOfFirst { it.firstMilesList.size > 1 }
        val card = cards[index]
        val other = card.firstMilesList.first { it != card.preSelectedFirstMile }
        var result: UpdatedOptionsModel? = null
        get<DeliveryOptionsViewModel>().updateDeliveryCarUseCase.apply {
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
