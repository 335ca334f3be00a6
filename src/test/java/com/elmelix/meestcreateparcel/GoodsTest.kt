package com.elmelix.meestcreateparcel

import android.app.Application
import app.insurance2.ParcelCache
import app.insurance2.SessionCache
import app.parcel.usecase.CountryModel
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.usecase.goods.GoodsValidationUseCase
import app.usecase.goods.RemoveNewGoodsUseCase
import app.usecase.goods.UpdateGoodsListUseCase
import com.elmelix.meestauth.settle
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.usecase.GetInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.AddGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.RemoveGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.UpdateGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.ValidateMisaNorUseCase
import com.elmelix.meestcreateparcel.domain.usecase.insurance.PostInsuranceModeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import misanor.callbacks.GoodsShowButtonsLambda
import misanor.callbacks.GoodsValidationLambda
import validation.ValidationAction
import com.elmelix.meestcreateparcel.domain.model.MisaNorValidationParamsModel
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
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

/** Parcel content: a goods item is added to the shipment; one above the declared-value limit is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoodsTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    /** The content view model on a draft whose delivery options are stored; it starts with one new item. */
    private fun openStep(): MisaNorViewModel {
        graph.storedShipment()
        val r = graph.repository
        val rp = graph.auth.resourceProvider
        val vm = MisaNorViewModel(
            rp, CountryModel(graph.auth.prefs), ObserveParcelCreationUseCase(r), AddGoodsUseCase(r), RemoveGoodsUseCase(r),
            UpdateGoodsUseCase(r), UpdateGoodsListUseCase(), RemoveNewGoodsUseCase(), GetInsuranceLimitsUseCase(r),
            SaveParcelCreationStepDataUseCase(r), ValidateMisaNorUseCase(rp, GoodsValidationUseCase(rp)), ParcelCache(rp),
            SessionCache(), PostInsuranceModeUseCase(r)
        )
        vm.goodsList.observeForever { }
        settle { vm.goodsList.value != null }
        return vm
    }

    /** What the Add button sends for the new item, with the given value. */
    private fun add(vm: MisaNorViewModel, value: String): List<GoodsDataUI> {
        val before = vm.goodsList.value
        val item = vm.goodsList.value!!.last().copy(
            category = "Books", goodsHsCode = "490199", categoryDescription = "Books", goodsPrice = value,
            goodsCount = "1", shipmentId = vm._parcelCreationState.value?.shipmentId
        )
        vm.addGoodsUseCase.goodsData = item
        vm.addGoodsUseCase.execute(GoodsShowButtonsLambda(vm, item, 3))
        settle { vm.goodsList.value !== before }
        return vm.goodsList.value!!
    }

    @Test
    fun itemIsAdded() {
        val goods = add(openStep(), "20")
        assertEquals(listOf("490199"), goods.map { it.goodsHsCode })
        assertEquals(20.0, goods.single().goodsPrice.toDouble(), 0.001)
    }

    @Test
    fun itemAboveTheDeclaredLimitIsRefused() {
        val goods = add(openStep(), "5000")
        assertTrue(goods.single().declaredValueError.orEmpty(), goods.single().declaredValueError.orEmpty().contains("declared value"))
    }

    /** Next: refused while no item is saved; once one is, the step is sent and the next one named. */
    @Test
    fun nextNeedsASavedItem() {
        val vm = openStep()
        fun next() {
            vm.validateMisaNorUseCase.parameters = MisaNorValidationParamsModel(vm.goodsList.value!!)
            vm.validateMisaNorUseCase.execute(GoodsValidationLambda(vm, ValidationAction(vm, 1), 0))
        }
        next()
        settle { vm.goodsList.value!!.last().validationResult != null }
        assertEquals(null, vm.navigateToShipment.value)
        add(vm, "20")
        next()
        settle { vm.navigateToShipment.value != null || vm.toastMessage.value != null }
        assertEquals(vm.toastMessage.value, NavigationStep.SUMMARY, vm.navigateToShipment.value?.navigationStep)
    }
}

/** Stores a draft whose shipment the backend holds, as the options step leaves it (road freight on the draft's route). */
fun DeliveryTestGraph.storedShipment() {
    val body = """{"departure_country":"PL","departure_zip":"00-001","destination_country":"UA","destination_zip":"01001",
        "weight":2,"size_x":20,"size_y":20,"size_z":20,"middle_mile_id":13}"""
    val call = auth.retrofit("https://api.parcels.example/").callFactory().newCall(
        Request.Builder().url("https://api.parcels.example/api/v1/shipment/store-delivery-options")
            .post(body.toRequestBody("application/json".toMediaType())).build()
    )
    val id = JsonParser.parseString(call.execute().body!!.string()).asJsonObject["data"].asJsonObject["shipment"].asJsonObject["id"].asLong
    runBlocking { repository.saveParcel(draft().copy(shipmentId = id, deliveryOptions = DeliveryOptionsEntity(null, null, null, true))) }
}
