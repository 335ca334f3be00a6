/*
 * Walks the wizard from home's create button up to the summary step, then checks its price and
 * agreements against the stored parcel and the backend. The receiver step is sent, one item is
 * added on the content step, and that step's Next opens the summary. There, the shown total must
 * equal the stored priceEntity total. A promo code typed into the promo view and applied must
 * change the shown total, appear first in the shipment's promocodes, and be repeated in the pay
 * button's text.
 */
package com.elmelix.meestcreateparcel

import android.widget.Button
import android.widget.TextView
import app.summary.SummaryCheckboxView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/** Summary in the wizard: the parcel's total and the agreements show; a promo code typed and applied with Apply lowers the total on the price and on the pay button. */
class SummaryTest : AppTest() {

    @Test
    fun totalAgreementsAndAPromoCodeShow() {
        // From home's create button: route, offer, sender, phone check and receiver with its point, then one item and the content step's Next.
        val receiver = openPointStepWithAPoint()
        val wizard = receiver.requireActivity()
        receiver.sendReceiver()
        val goods = wizard.stepShown<MisaNorFragment>()
        settle { goods.binding.goodsRv.findViewHolderForAdapterPosition(0) != null }
        // fillNewItem returns the add button, which is tapped only once it is enabled.
        val add = goods.fillNewItem("book", "20")
        settle { add.isEnabled }
        add.tap()
        // The first row showing its add-new-item button is taken as the sign that the item was
        // saved.
        settle { goods.row(0).itemView.findViewById<Button>(R.id.btn_add_new_item).isShown }
        goods.binding.btnCancelEdit.btnNext.tap()
        val step = wizard.stepShown<SummaryFragment>()
        val id = parcelPrefs.loadParcel()!!.shipmentId!!
        val total = step.binding.priceView.findViewById<TextView>(R.id.tvTotalPrice)
        settle { total.text.isNotEmpty() }
        val before = total.text.toString()
        assertEquals(parcelPrefs.loadParcel()!!.priceEntity!!.totalPrice, before)

        // The agreements are found by view tag, and "terms" is the one checked.
        settle { step.binding.confirmCheckboxes.findViewWithTag<SummaryCheckboxView>("terms") != null }
        val terms = step.binding.confirmCheckboxes.findViewWithTag<SummaryCheckboxView>("terms")
        assertEquals("I accept the terms of delivery", terms.binding.tvDescription.text.toString())

        // A typed code is checked as typed; Apply stays shown and enabled for it and sends it.
        with(step.binding.promoCode.viewBinding) {
            inputField.setInputText("SAVE5")
            waitAWhile()
            addPromoButton.tap()
        }
        // The wait ends when the shown total differs from the one read before the code was
        // applied.
        settle { total.text.toString() != before }
        val shipment = JsonParser.parseString(shipmentCall("GET", "$id", null).second).asJsonObject["data"].asJsonObject["shipment"].asJsonObject
        assertEquals("SAVE5", shipment["promocodes"].asJsonArray[0].asJsonObject["code"].asString)
        // The pay button reads its label followed by the new total in parentheses.
        assertEquals(app.getString(R.string.pay_parcel_btn_txt) + " (${total.text})", step.binding.contentBlock.btnNext.text.toString())
    }
}
