package com.elmelix.meestcreateparcel

import android.widget.TextView
import app.summary.SummaryCheckboxView
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryFragment
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/** Summary in the wizard: the parcel's total and the agreements show; a promo code typed and applied with Apply lowers the total on the price and on the pay button. */
class SummaryTest : AppTest() {

    @Test
    fun totalAgreementsAndAPromoCodeShow() {
        signIn()
        val id = shipment()
        assertEquals(200, shipmentCall("POST", "$id/items", """{"hs_code":"490199","description":"Books","number_of_items":1,"value":20}""").first)
        // The content step sent, as its Next sends it: the backend names the summary, with its rules.
        runBlocking { repository.saveStepData(null, NavigationStep.PARCEL_CONTENT, null) }
        val step = openWizardAt<SummaryFragment>(NavigationStep.SUMMARY)
        val total = step.binding.priceView.findViewById<TextView>(R.id.tvTotalPrice)
        settle { total.text.isNotEmpty() }
        val before = total.text.toString()
        assertEquals(parcelPrefs.loadParcel()!!.priceEntity!!.totalPrice, before)

        settle { step.binding.confirmCheckboxes.findViewWithTag<SummaryCheckboxView>("terms") != null }
        val terms = step.binding.confirmCheckboxes.findViewWithTag<SummaryCheckboxView>("terms")
        assertEquals("I accept the terms of delivery", terms.binding.tvDescription.text.toString())

        // A typed code is checked as typed; Apply stays shown and enabled for it and sends it.
        with(step.binding.promoCode.viewBinding) {
            inputField.setInputText("SAVE5")
            waitAWhile()
            addPromoButton.tap()
        }
        settle { total.text.toString() != before }
        val shipment = JsonParser.parseString(shipmentCall("GET", "$id", null).second).asJsonObject["data"].asJsonObject["shipment"].asJsonObject
        assertEquals("SAVE5", shipment["promocodes"].asJsonArray[0].asJsonObject["code"].asString)
        assertEquals(app.getString(R.string.pay_parcel_btn_txt) + " (${total.text})", step.binding.contentBlock.btnNext.text.toString())
    }
}
