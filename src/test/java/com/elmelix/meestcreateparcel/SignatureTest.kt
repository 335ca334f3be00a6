package com.elmelix.meestcreateparcel

import android.app.Application
import android.graphics.Bitmap
import app.domain7.ContextHolder
import app.createparcel.signature.SignatureViewModel
import app.parcel.usecase.DeliveryDetailsValidationUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveSignatureUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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

/** Signature: Next uploads the drawn signature, submits the parcel and hands on the payment link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignatureTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }
    private val client by lazy { graph.auth.retrofit("https://api.parcels.example/").callFactory() }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    private fun call(method: String, path: String, json: String?) = client.newCall(
        Request.Builder().url("https://api.parcels.example/api/v1/shipment/$path")
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { it.code to it.body!!.bytes() }

    /** Sender, receiver and one item, as the earlier steps send them, on either kind of first and last mile. */
    private fun fill(id: Long) {
        val sender = """"first_name":"Anna","last_name":"Nowak","phone":"501234567""""
        if (call("POST", "$id/step/sender-details-pudo", """{$sender,"branch_uuid":"NW-WAW-001"}""").first != 200)
            call("POST", "$id/step/sender-details-courier", """{$sender,"post_code":"00-001","city":"Warsaw","street":"Prosta","building":"1","region":"Mazowieckie"}""")
        val receiver = """"first_name":"Taras","last_name":"Melnyk","phone":"671234567""""
        if (call("POST", "$id/step/receiver-details-pudo", """{$receiver,"branch_uuid":"NW-KYIV-001"}""").first != 200)
            call("POST", "$id/step/receiver-details-courier", """{$receiver,"post_code":"01001","city":"Kyiv","street":"Khreshchatyk","building":"22","region":"Kyiv"}""")
        assertEquals(200, call("POST", "$id/items", """{"hs_code":"610910","description":"T-shirt","number_of_items":1,"value":10}""").first)
    }

    @Test
    fun theSignatureIsUploadedAndThePaymentLinkOpens() {
        val id = graph.shipment()
        fill(id)
        val r = graph.repository
        val vm = SignatureViewModel(
            SaveSignatureUseCase(ContextHolder(graph.context), r), SubmitParcelUseCase(r), SetParcelCreationFlagUseCase(r),
            ObserveParcelCreationUseCase(r), graph.auth.analytics, DeliveryDetailsValidationUseCase(graph.auth.resourceProvider)
        )
        vm.loadingState.value = true // the pad reported a signature
        vm.onNextClick(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888))

        assertTrue(vm.await(vm.paymentLinkEvent).startsWith("https://parcels.example/pay/$id?token="))
        assertEquals(200, call("GET", "$id/signature", null).first)
    }

    @Test
    fun anUnsignedPadIsNotUploaded() {
        val id = graph.shipment()
        val r = graph.repository
        val vm = SignatureViewModel(
            SaveSignatureUseCase(ContextHolder(graph.context), r), SubmitParcelUseCase(r), SetParcelCreationFlagUseCase(r),
            ObserveParcelCreationUseCase(r), graph.auth.analytics, DeliveryDetailsValidationUseCase(graph.auth.resourceProvider)
        )
        vm.onNextClick(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888))

        assertEquals(graph.context.getString(R.string.mandatory_field), vm.await(vm.errorEvent))
        assertEquals(404, call("GET", "$id/signature", null).first)
    }
}
