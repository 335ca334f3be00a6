package com.elmelix.meestcreateparcel

import android.content.Intent
import android.view.View
import app.filter.FilterViewModelObserver
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** Choosing the sender's pick-up point on the chooser: the saved filter narrows the list, and the point chosen is in the draft the wizard reads. */
class ChoosePudoTest : AppTest() {

    @Test
    fun aFilteredPointIsChosenAndReachesTheWizard() {
        signIn()
        val draft = draft()
        runBlocking {
            repository.storeDeliveryOptions(storeModel(offers().first(), draft))
            repository.saveParcel(parcelPrefs.loadParcel()!!.copy(deliveryDetailsCourierFrom =
                DeliveryDetailsCourierEntity("", "Poland", "PL", provinceStateRegion = "", city = "Warsaw", zipCode = "00-001")))
        }
        val filters = get<ChoosePudoViewModel>().saveParcelFiltersUseCase
        var saved = false
        filters.apply {
            clientType = ParcelClientType.SENDER
            filter = ParcelFilterEntity(WeightFilterType.UP_TO_THIRTY, emptyList(), 0)
        }.execute { onSuccess { saved = true } }
        settle { saved }

        val screen = open<PudoDataActivity>(Intent(app, PudoDataActivity::class.java).putExtra("key1", ParcelClientType.SENDER))
        val chooser = screen.supportFragmentManager.findFragmentById(R.id.pudoDataFragment)!!
            .childFragmentManager.fragments.single() as ChoosePudoFragment
        val list = chooser.viewBinding.parcelPrice.rvPudo
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        val points = chooser.adapter.value.currentList
        // The locker takes parcels up to 25 kg only, so the 30 kg filter leaves the three branches.
        assertEquals(listOf("NW-WAW-001", "NW-WAW-002", "NW-KRK-001").sorted(), points.map { it.pudoId }.sorted())

        settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnChoosePudo).performClick()
        settle { screen.isFinishing }
        // The sender step reads its point from the stored draft and its signal.
        assertEquals(points.first().pudoId, parcelPrefs.loadParcel()?.senderPudo?.pudoId)
        assertEquals(points.first().pudoId, parcelPrefs.signals.replayCache.last()?.senderPudo?.pudoId)
    }

    /** The filter screen opens with the saved filter of the side it edits, not the other side's. */
    @Test
    fun theFilterScreenRestoresTheSidesSavedFilter() {
        draft()
        val vm = get<ParcelFilterViewModel>()
        var saved = false
        vm.saveParcelFiltersUseCase.apply {
            clientType = ParcelClientType.RECEIVER
            filter = ParcelFilterEntity(WeightFilterType.UP_TO_TEN, listOf(WorkingHoursType.WEEKENDS), 5)
        }.execute { onSuccess { saved = true } }
        settle { saved }

        vm.dimensionsFlow.value = ParcelClientType.RECEIVER
        vm.getParcelCreationFlowUseCase.execute(FilterViewModelObserver(vm, 4))
        settle { vm.lengthFlow.value != null }
        assertEquals(WeightFilterType.UP_TO_TEN, vm.lengthFlow.value)
        assertEquals(listOf(WorkingHoursType.WEEKENDS), vm.selectedWorkingHoursFlow.value)
        assertEquals(5, vm.widthFlow.value)
    }
}
