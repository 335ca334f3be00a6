package com.elmelix.meestcreateparcel

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.widget.TextView
import app.binding.CreationProgressBinding
import app.deliveryoptions.DeliveryOptionsViewModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.UpdatedOptionsModel
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.hints.DeliveryOptionsHintsActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTest
import start.settle
import start.tap

/**
 * Delivery options in the wizard, reached by the route step's Next: a middle mile picked shows its offers, the
 * offer tapped goes to the backend with the wizard's Next (its Back asks before cancelling the order), and the list
 * header's info icon opens the route's hints.
 */
class DeliveryOptionsTest : AppTest() {

    private lateinit var wizard: CreateParcelActivity

    /** A Poland-to-Ukraine draft (as reopened from the backend) on the route step, its Next pressed: the options step. */
    private fun openFromTheRouteStep(): DeliveryOptionsFragment {
        signIn()
        syncDirections()
        runBlocking { repository.saveParcel(draft().copy(status = "draft")) }
        wizard = open()
        val route = wizard.supportFragmentManager.findFragmentByTag(NavigationStep.COUNTRY_AND_SIZE.apiName) as ParcelRoutFragment
        // The stored draft fills the step, its destination included.
        settle { route.binding.sfCountryTo.getText() == "Ukraine" && route.binding.sfZipCodeTo.getText() == "01001" &&
            route.binding.ifvWeight.inputText.isNotEmpty() && route.viewModel.deliveryLimitsFlow.value != null }
        idle()
        route.binding.contentBlock.btnNext.tap()
        settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName)?.view != null }
        val options = wizard.supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName) as DeliveryOptionsFragment
        settle { options.binding.rvMiddleMiles.shownRows { "" }.size > 1 }
        return options
    }

    @Test
    fun aMiddleMileShowsItsOffersAndTheOneTappedGoesOnWithTheWizardsNext() {
        val options = openFromTheRouteStep()
        // Poland to Ukraine goes by road or by air: the air row shows the air offers.
        val miles = options.binding.rvMiddleMiles
        idle()
        miles.rowAt(options.middleMilesAdapter.value.currentList.indexOfFirst { (it as? MiddleMileListItem.Item)?.data?.mileType == MiddleMile.AIR.typeCode }).tap()
        val offers = options.binding.rvDeliveryOptions
        settle { offers.isShown && offers.shownRows { "" }.size > 1 }
        assertFalse(miles.isShown)
        val bar = (wizard.binding as CreationProgressBinding).contentBlock
        assertTrue(bar.root.isShown)
        // The bar's Back asks before cancelling the order; the dialog's Cancel keeps it.
        idle()
        bar.btnBack.tap()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.cancel_order_description), shadowOf(ask).message.toString())
        settle { ask.getButton(DialogInterface.BUTTON_NEGATIVE).width > 0 }
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).tap()

        // The air offer is tapped, then the wizard's Next: the shipment goes by air.
        val card = options.deliveryOptionsAdapter.value.currentList.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>().single()
        assertEquals(MiddleMile.AIR.typeCode, card.middleMile.serviceCode)
        idle()
        offers.rowAt(1).tap()
        idle()
        bar.btnNext.tap()
        settle { wizard.supportFragmentManager.fragments.any { it is SenderDetailsFragment } }
        assertFalse(bar.root.isShown)
        val id = parcelPrefs.loadParcel()!!.shipmentId!!
        val shipment = JsonParser.parseString(shipmentCall("GET", "$id", null).second).asJsonObject["data"].asJsonObject["shipment"].asJsonObject
        assertEquals(card.middleMile.id, shipment["middle_mile_id"].asLong)
    }

    /** The wizard's back on the options step shows the route step again, and back there leaves the wizard. */
    @Test
    fun backLeadsToTheRouteStepAndThenOutOfTheWizard() {
        openFromTheRouteStep()
        wizard.onBackPressedDispatcher.onBackPressed()
        settle { wizard.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is ParcelRoutFragment }
        wizard.onBackPressedDispatcher.onBackPressed()
        settle { wizard.isFinishing }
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
