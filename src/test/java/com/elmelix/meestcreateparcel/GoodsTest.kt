package com.elmelix.meestcreateparcel

import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.domain.model.MisaNorValidationParamsModel
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import misanor.callbacks.GoodsShowButtonsLambda
import misanor.callbacks.GoodsValidationLambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle
import validation.ValidationAction

/** Parcel content in the wizard: a goods item is added to the shipment; one above the declared-value limit is refused. */
class GoodsTest : AppTest() {

    /** The content step of the wizard on a stored shipment; it starts with one new item. */
    private fun openStep(): MisaNorViewModel {
        signIn()
        storedShipment()
        val vm = openWizardAt<MisaNorFragment>(NavigationStep.PARCEL_CONTENT).viewModel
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
    fun itemAboveTheDeclaredLimitIsRefused() {
        val goods = add(openStep(), "5000")
        assertTrue(goods.single().declaredValueError.orEmpty(), goods.single().declaredValueError.orEmpty().contains("declared value"))
    }

    /** Next: refused while no item is saved; once one is added, the step is sent and the next one named. */
    @Test
    fun anItemIsAddedAndNextNeedsIt() {
        val vm = openStep()
        fun next() {
            vm.validateMisaNorUseCase.parameters = MisaNorValidationParamsModel(vm.goodsList.value!!)
            vm.validateMisaNorUseCase.execute(GoodsValidationLambda(vm, ValidationAction(vm, 1), 0))
        }
        next()
        settle { vm.goodsList.value!!.last().validationResult != null }
        assertEquals(null, vm.navigateToShipment.value)
        val goods = add(vm, "20")
        assertEquals(listOf("490199"), goods.map { it.goodsHsCode })
        assertEquals(20.0, goods.single().goodsPrice.toDouble(), 0.001)
        next()
        settle { vm.navigateToShipment.value != null || vm.toastMessage.value != null }
        assertEquals(vm.toastMessage.value, NavigationStep.SUMMARY, vm.navigateToShipment.value?.navigationStep)
    }
}

/** Stores a draft whose shipment the backend holds, as the options step leaves it (road freight on the draft's route). */
fun AppTest.storedShipment() {
    val body = """{"departure_country":"PL","departure_zip":"00-001","destination_country":"UA","destination_zip":"01001",
        "weight":2,"size_x":20,"size_y":20,"size_z":20,"middle_mile_id":13}"""
    val id = JsonParser.parseString(shipmentCall("POST", "store-delivery-options", body).second)
        .asJsonObject["data"].asJsonObject["shipment"].asJsonObject["id"].asLong
    runBlocking { repository.saveParcel(draft().copy(shipmentId = id, deliveryOptions = DeliveryOptionsEntity(null, null, null, true))) }
}
