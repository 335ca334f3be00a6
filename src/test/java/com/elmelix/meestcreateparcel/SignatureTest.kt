/*
 * Checks the signature step through its view model rather than its views. Each test creates a
 * shipment and opens the wizard at SIGNATURE. The first test also gives the shipment a sender, a
 * receiver and an item through direct backend calls. onNextClick is handed a blank 120×60 bitmap.
 * With loadingState set to true, the view model uploads it and emits a payment link. Left unset,
 * it emits the mandatory-field error. Each outcome is read twice, from the view model's event and
 * from the backend's signature endpoint.
 */
package com.elmelix.meestcreateparcel

import android.graphics.Bitmap
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.signature.SignatureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.await

/** Signature in the wizard: Next uploads the drawn signature, submits the parcel and hands on the payment link. */
class SignatureTest : AppTest() {

    /** Sender, receiver and one item, as the earlier steps send them, on either kind of first and last mile. */
    private fun fill(id: Long) {
        val sender = """"first_name":"Anna","last_name":"Nowak","phone":"501234567""""
        // The point form is posted first, and the courier form is posted only when that answer is
        // not 200, so either kind of first mile gets a sender.
        if (shipmentCall("POST", "$id/step/sender-details-pudo", """{$sender,"branch_uuid":"NW-WAW-001"}""").first != 200)
            shipmentCall("POST", "$id/step/sender-details-courier", """{$sender,"post_code":"00-001","city":"Warsaw","street":"Prosta","building":"1","region":"Mazowieckie"}""")
        val receiver = """"first_name":"Taras","last_name":"Melnyk","phone":"671234567""""
        if (shipmentCall("POST", "$id/step/receiver-details-pudo", """{$receiver,"branch_uuid":"NW-KYIV-001"}""").first != 200)
            shipmentCall("POST", "$id/step/receiver-details-courier", """{$receiver,"post_code":"01001","city":"Kyiv","street":"Khreshchatyk","building":"22","region":"Kyiv"}""")
        // Only the item's answer is asserted, and the sender and receiver posts go unchecked.
        assertEquals(200, shipmentCall("POST", "$id/items", """{"hs_code":"610910","description":"T-shirt","number_of_items":1,"value":10}""").first)
    }

    @Test
    fun theSignatureIsUploadedAndThePaymentLinkOpens() {
        signIn()
        val id = shipment()
        fill(id)
        val vm = openWizardAt<SignatureFragment>(NavigationStep.SIGNATURE).viewModel
        vm.loadingState.value = true // the pad reported a signature
        vm.onNextClick(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888))

        // The token is not known here, so only the start of the link, up to the token, is
        // compared.
        assertTrue(vm.await(vm.paymentLinkEvent).startsWith("https://parcels.example/pay/$id?token="))
        assertEquals(200, shipmentCall("GET", "$id/signature", null).first)
    }

    @Test
    fun anUnsignedPadIsNotUploaded() {
        signIn()
        val id = shipment()
        val vm = openWizardAt<SignatureFragment>(NavigationStep.SIGNATURE).viewModel
        vm.onNextClick(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888))

        // With loadingState left unset, Next yields the mandatory-field text as its error.
        assertEquals(app.getString(R.string.mandatory_field), vm.await(vm.errorEvent))
        // A 404 for the signature shows that nothing was uploaded.
        assertEquals(404, shipmentCall("GET", "$id/signature", null).first)
    }
}
