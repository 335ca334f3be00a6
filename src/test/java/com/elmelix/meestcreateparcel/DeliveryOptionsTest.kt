package com.elmelix.meestcreateparcel

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.binding.CreationProgressBinding
import app.deliveryoptions.DeliveryOptionsViewModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.UpdatedOptionsModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.dialog.SortType
import com.elmelix.meesthome.started
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.hints.DeliveryOptionsHintsActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress.segmentedBar.SegmentedProgressBar
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi
import com.google.android.material.tabs.TabLayout
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.bumptech.glide.formatPrice
import com.google.gson.JsonParser
import deliveryOptions.FirstMileViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle
import start.tap

/**
 * Delivery options in the wizard, reached from home's create button through the route step: a middle mile picked
 * shows its offers, the header's sort keeps them, a first mile picked keeps the other tab's offers, the offer tapped
 * goes to the backend with the wizard's Next, and
 * offers shown directly have the header's info icon, which opens the route's hints.
 */
class DeliveryOptionsTest : AppTest() {

    private lateinit var wizard: CreateParcelActivity

    /** Home's create button, Poland to Ukraine on the route step and its Next: the options step with its middle miles. */
    private fun openFromHome(): DeliveryOptionsFragment {
        wizard = wizardFromHome()
        val options = wizard.fillRoute("Poland", "00-590", "Ukraine", "01001")
        settle { options.binding.rvMiddleMiles.shownRows { "" }.size > 1 }
        return options
    }

    @Test
    fun aMiddleMileShowsItsOffersSortedAndTheOneTappedGoesOnWithTheWizardsNext() {
        val options = openFromHome()
        // Poland to Ukraine goes by road or by air: the row of the second offer's middle mile shows that offer alone.
        val second = options.deliveryOptionsViewModel.milesItemsFlow.value!!.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()[1]
        options.chooseMiddleMile(second.middleMile.serviceCode)
        val offers = options.binding.rvDeliveryOptions
        assertFalse(options.binding.rvMiddleMiles.isShown)
        val bar = (wizard.binding as CreationProgressBinding).contentBlock
        assertTrue(bar.root.isShown)

        // The header's sort icon offers the orders; the cheapest first keeps the filtered offer alone.
        offers.rowAt(0).findViewById<View>(R.id.ivMileSort).tap()
        settle { options.childFragmentManager.findFragmentByTag("tag1")?.view != null }
        val orders = options.childFragmentManager.findFragmentByTag("tag1") as SelectionDataDialog
        orders.rows().first { it.second == app.getString(R.string.meest_create_parcel_delivery_options_cheapest) }.first.tap()
        settle { options.deliveryOptionsViewModel.sortTypeFlow.value == SortType.CHEAPEST }
        idle()
        val shown = options.deliveryOptionsAdapter.value.currentList.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
        assertEquals(listOf(second.middleMile.id), shown.map { it.middleMile.id })
        // It comes with its cheapest courier last mile, the first of its last miles.
        assertEquals("Courier delivery", (offers.findViewHolderForAdapterPosition(1) as FirstMileViewHolder).binding.tvLastMileTitle.text.toString())

        // The offer shown is tapped, then the wizard's Next: the shipment goes by its middle mile.
        idle()
        offers.rowAt(1).tap()
        idle()
        bar.btnNext.tap()
        settle { wizard.supportFragmentManager.fragments.any { it is SenderDetailsFragment } }
        assertFalse(bar.root.isShown)
        val id = parcelPrefs.loadParcel()!!.shipmentId!!
        val shipment = JsonParser.parseString(shipmentCall("GET", "$id", null).second).asJsonObject["data"].asJsonObject["shipment"].asJsonObject
        assertEquals(second.middleMile.id, shipment["middle_mile_id"].asLong)
    }

    /** A first mile picked on the air offer leaves the other middle mile's tab with its offer. */
    @Test
    fun aFirstMilePickKeepsTheOtherTabsOffers() {
        val options = openFromHome()
        val other = options.deliveryOptionsViewModel.milesItemsFlow.value!!.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>().first { it.middleMile.serviceCode != MiddleMile.AIR.typeCode }
        options.chooseMiddleMile(MiddleMile.AIR.typeCode)
        val offers = options.binding.rvDeliveryOptions
        offers.rowAt(1).tap()
        idle()
        options.chooseMile("Drop off at a parcel locker")
        // The card's price is the total with the picked first mile.
        val card = options.deliveryOptionsAdapter.value.currentList[1] as DeliveryMiles.DeliveryOptionCardUi
        val total = card.preSelectedFirstMile.price + card.preSelectedLastMile.price + card.middleMilePrice
        assertEquals(total.formatPrice(card.preSelectedFirstMile.currencyTypes), (offers.findViewHolderForAdapterPosition(1) as FirstMileViewHolder).binding.tvFullPrice.text.toString())
        options.showTab(other.middleMile)
        assertTrue(offers.rowAt(1).isShown)
    }

    /** The header's tab of [mile] tapped; returns once its offers are the ones listed. */
    private fun DeliveryOptionsFragment.showTab(mile: DeliveryMiles.MiddleMile) {
        val tabs = binding.rvDeliveryOptions.rowAt(0).findViewById<TabLayout>(R.id.tab)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { (it.tag as MiddleMileUi).mileType == mile.serviceCode }.view.tap()
        settle { deliveryOptionsAdapter.value.currentList.any { it is DeliveryMiles.DeliveryOptionCardUi && it.middleMile.id == mile.id } }
        idle()
    }

    /** Back from the sender step, the offers of the middle mile picked show again, and the card tapped there is stored with Next. */
    @Test
    fun backToTheOffersTheCardTappedThereIsStored() {
        wizard = senderStepFromHome().requireActivity() as CreateParcelActivity
        wizard.onBackPressedDispatcher.onBackPressed()
        val options = wizard.stepShown<DeliveryOptionsFragment>()
        val offers = options.binding.rvDeliveryOptions
        settle { offers.isShown && offers.shownRows { "" }.size > 1 }
        idle()
        offers.rowAt(1).tap()
        idle()
        wizard.binding.contentBlock.btnNext.tap()
        wizard.stepShown<SenderDetailsFragment>()
        val shipment = storedDraftShipment()
        val air = options.deliveryOptionsViewModel.milesItemsFlow.value!!.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>().single { it.middleMile.serviceCode == MiddleMile.AIR.typeCode }
        assertEquals(air.middleMile.id, shipment["middle_mile_id"].asLong)
    }

    /**
     * A first mile picked on each middle mile's card and Next on the first one's tab; back from the sender step, the
     * other tab's card is drawn selected, and Next with no tap stores that card, with the sides as typed.
     */
    @Test
    fun backFromTheSenderStepNextStoresTheShownTabsCardWithItsSides() {
        wizard = wizardFromHome()
        val options = wizard.fillRoute("Poland", "00-590", "Ukraine", "01001", listOf("40", "30", "20"))
        val (first, other) = options.deliveryOptionsViewModel.milesItemsFlow.value!!.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
            .map { it.middleMile }
        options.chooseMiddleMile(first.serviceCode)
        val offers = options.binding.rvDeliveryOptions
        offers.rowAt(1).tap()
        idle()
        options.chooseMile("Drop off at a parcel locker")
        options.showTab(other)
        offers.rowAt(1).tap()
        idle()
        options.chooseMile("Drop off at a branch")
        options.showTab(first)
        wizard.binding.contentBlock.btnNext.tap()
        wizard.stepShown<SenderDetailsFragment>()
        wizard.onBackPressedDispatcher.onBackPressed()
        val back = wizard.stepShown<DeliveryOptionsFragment>()
        settle { back.binding.rvDeliveryOptions.run { isShown && shownRows { "" }.size > 1 } }
        back.showTab(other)
        assertTrue((back.binding.rvDeliveryOptions.findViewHolderForAdapterPosition(1) as deliveryOptions.FirstMileViewHolder).binding.tvDate.isShown)
        wizard.binding.contentBlock.btnNext.tap()
        wizard.stepShown<SenderDetailsFragment>()
        val shipment = storedDraftShipment()
        assertEquals(other.id, shipment["middle_mile_id"].asLong)
        assertEquals(listOf(40.0, 30.0, 20.0), listOf("size_x", "size_y", "size_z").map { shipment["parcel"].asJsonObject[it].asDouble })
    }

    /**
     * The header's back arrow walks back to the route step, its bar marking each step's position; its Next opens the
     * offers on the tab of the card stored, each tab listing its own cards, and Next with no tap stores that card.
     */
    @Test
    fun theArrowBackToTheRouteStepThenEachTabListsItsOwnOffers() {
        wizard = wizardFromHome()
        val options = wizard.fillRoute("Poland", "00-590", "Ukraine", "01001")
        val (first, other) = options.deliveryOptionsViewModel.milesItemsFlow.value!!.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
            .map { it.middleMile }
        options.chooseMiddleMile(first.serviceCode)
        options.binding.rvDeliveryOptions.rowAt(1).tap()
        idle()
        options.chooseMile("Drop off at a parcel locker")
        options.showTab(other)
        options.binding.rvDeliveryOptions.rowAt(1).tap()
        idle()
        wizard.binding.contentBlock.btnNext.tap()
        wizard.stepShown<SenderDetailsFragment>()
        // The header's bar marks the step's position: route 0, offers 1, sender 2.
        val bar = { wizard.binding.progressView.findViewById<SegmentedProgressBar>(R.id.segProgressBar).completedSegments }
        assertEquals(2, bar())
        val arrow = wizard.binding.progressView.findViewById<View>(R.id.ivBack)
        arrow.tap()
        wizard.stepShown<DeliveryOptionsFragment>()
        assertEquals(1, bar())
        SystemClock.sleep(600) // the arrow takes one tap in half a second
        arrow.tap()
        val route = wizard.stepShown<ParcelRoutFragment>()
        assertEquals(0, bar())
        route.binding.contentBlock.btnNext.tap()
        val back = wizard.stepShown<DeliveryOptionsFragment>()
        val shown = { back.deliveryOptionsAdapter.value.currentList.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>().map { it.middleMile.id } }
        // The loaded list of every tab is drawn first; the stored card's tab then filters it to one card.
        settle { back.binding.rvDeliveryOptions.isShown && shown().size == 1 }
        assertEquals(listOf(other.id), shown())
        back.showTab(first)
        assertEquals(listOf(first.id), shown())
        back.showTab(other)
        wizard.binding.contentBlock.btnNext.tap()
        wizard.stepShown<SenderDetailsFragment>()
        val shipment = storedDraftShipment()
        assertEquals(other.id, shipment["middle_mile_id"].asLong)
    }

    /** One middle mile (Ukraine to the United States): the offers show directly, and their header's info icon opens the hints. */
    @Test
    fun directOffersOpenTheHintsFromTheirHeader() {
        wizard = wizardFromHome()
        val offers = wizard.fillRoute("Ukraine", "01001", "United States", "62701").binding.rvDeliveryOptions
        settle { offers.isShown }
        val title = offers.rowAt(0).findViewById<TextView>(R.id.tvChooseService)
        assertTrue(title.isShown && title.compoundDrawablesRelative[2] != null)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            title.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, title.width - 1f, title.height / 2f, 0))
        }
        assertEquals(DeliveryOptionsHintsActivity::class.java.name, started(wizard).component!!.className)
    }

    /** The wizard's back on the options step shows the route step again, and back there leaves the wizard. */
    @Test
    fun backLeadsToTheRouteStepAndThenOutOfTheWizard() {
        openFromHome()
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
