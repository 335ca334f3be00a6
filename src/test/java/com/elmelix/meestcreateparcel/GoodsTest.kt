/*
 * Tests the wizard's content step on a shipment stored in advance. openStep seeds the draft
 * through storedShipment and opens the wizard at PARCEL_CONTENT. fillNewItem picks a category
 * through the search dialog on the last row and types the value, returning that row's Add button.
 * Outcomes are read back from the stored draft's items and insurance, not only from the UI.
 */
package com.elmelix.meestcreateparcel

import android.widget.Button
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.dialog.GoodsCategorySearchDialog
import com.google.gson.JsonParser
import goods.ui.GoodsViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/** Parcel content in the wizard: items are added through the step's controls, the category picked before the value; one above the declared-value limit is refused. */
class GoodsTest : AppTest() {

    /** The content step of the wizard on a stored shipment; it starts with one new item. */
    private fun openStep(): MisaNorFragment {
        signIn()
        // The shipment is stored before the wizard opens, so the step loads that draft.
        storedShipment()
        val step = openWizardAt<MisaNorFragment>(NavigationStep.PARCEL_CONTENT)
        // The first row's holder must be bound, because fillNewItem reads rows by position.
        settle { step.binding.goodsRv.findViewHolderForAdapterPosition(0) != null }
        return step
    }

    @Test
    fun twoItemsAreAddedAndTheWizardGoesOn() {
        val step = openStep()
        val add = step.fillNewItem("book", "20")
        settle { add.isEnabled }
        add.tap()
        // The save is confirmed by the stored draft's items array growing to 1.
        settle { storedDraftShipment()["items"].asJsonArray.size() == 1 }
        // The saved item's row offers another one.
        settle { step.row(0).itemView.findViewById<Button>(R.id.btn_add_new_item).isShown }
        step.row(0).itemView.findViewById<Button>(R.id.btn_add_new_item).tap()
        // Both the count of 2 and a bound holder at position 1 are needed, since fillNewItem fills
        // the last index.
        settle { step.binding.goodsRv.adapter!!.itemCount == 2 && step.binding.goodsRv.findViewHolderForAdapterPosition(1) != null }
        val second = step.fillNewItem("shoes", "480")
        settle { second.isEnabled }
        second.tap()
        settle { storedDraftShipment()["items"].asJsonArray.size() == 2 }
        // The hs_code values come in the order the items were added.
        assertEquals(listOf("490199", "640399"), storedDraftShipment()["items"].asJsonArray.map { it.asJsonObject["hs_code"].asString })

        // Above the free cover, full insurance is offered once the step has the new total, and it covers the declared value.
        settle { step.binding.pcpInsurance.binding.mrbInsuranceFull.isEnabled }
        step.binding.pcpInsurance.binding.mrbInsuranceFull.tap()
        settle { storedDraftShipment()["insurance_mode"].asString == "full_coverage" }
        // 20 + 480 = 500: the insured sum equals the two values typed, within a tolerance of
        // 0.001.
        assertEquals(500.0, storedDraftShipment()["insurance"].asDouble, 0.001)

        step.binding.btnCancelEdit.btnNext.tap()
        val wizard = step.requireActivity()
        // The wait ends on either the summary step or a toast. The assertion then separates them,
        // so a refusal shows its toast instead of a timeout.
        settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.SUMMARY.apiName) != null || step.viewModel.toastMessage.value != null }
        assertEquals(null, step.viewModel.toastMessage.value)
    }

    @Test
    fun itemAboveTheDeclaredLimitIsRefused() {
        val step = openStep()
        val add = step.fillNewItem("book", "5000")
        settle { add.isEnabled }
        add.tap()
        // The refused item's row is drawn again, with the backend's reason on its value.
        val error = { step.row(0).binding.goodsItem.binding.viewNewGoodState.ifvPrice.binding.tvError }
        settle { error().isShown }
        assertTrue(error().text.toString(), error().text.contains("declared value"))
        // The refused item never reaches the stored draft.
        assertEquals(0, storedDraftShipment()["items"].asJsonArray.size())
    }
}

/**
 * The cast throws if no holder is bound at i.
 */
fun MisaNorFragment.row(i: Int) = binding.goodsRv.findViewHolderForAdapterPosition(i) as GoodsViewHolder

/** On the new item (the last row): the category found by [query] is picked, then [value] is typed; returns the row's Add. */
fun MisaNorFragment.fillNewItem(query: String, value: String): Button {
    // This is the last row's index; for example, an itemCount of 2 gives 1.
    val i = binding.goodsRv.adapter!!.itemCount - 1
    row(i).binding.goodsItem.binding.viewNewGoodState.sfCategory.binding.clSelectableBlock.tap()
    // The category search opens in the child manager under "tag1".
    settle { childFragmentManager.findFragmentByTag("tag1") != null }
    val search = childFragmentManager.findFragmentByTag("tag1") as GoodsCategorySearchDialog
    search.viewBinding!!.searchField.setText(query)
    settle { search.viewBinding?.rvCategory?.findViewHolderForAdapterPosition(0) != null }
    // The first search result is taken.
    search.viewBinding!!.rvCategory.findViewHolderForAdapterPosition(0)!!.itemView.tap()
    settle { row(i).binding.goodsItem.goodsData?.category?.isNotEmpty() == true }
    val add = row(i).itemView.findViewById<Button>(R.id.btn_add_goods)
    // This checks that Add stays disabled until a value is typed.
    assertTrue("Add is enabled before a value", !add.isEnabled)
    row(i).binding.goodsItem.binding.viewNewGoodState.ifvPrice.setInputText(value)
    return add
}

/** Stores a draft whose shipment the backend holds, as the options step leaves it (road freight on the draft's route). */
fun AppTest.storedShipment() {
    val body = """{"departure_country":"PL","departure_zip":"00-001","destination_country":"UA","destination_zip":"01001",
        "weight":2,"size_x":20,"size_y":20,"size_z":20,"middle_mile_id":13}"""
    // The second value of the call's result is the response body; the new id is read at
    // data.shipment.id.
    val id = JsonParser.parseString(shipmentCall("POST", "store-delivery-options", body).second)
        .asJsonObject["data"].asJsonObject["shipment"].asJsonObject["id"].asLong
    // runBlocking waits until the draft carrying that shipment id is saved, before any step is
    // opened.
    runBlocking { repository.saveParcel(draft().copy(shipmentId = id, deliveryOptions = DeliveryOptionsEntity(null, null, null, true))) }
}
