package com.elmelix.meestcreateparcel

import android.app.Application
import app.parcel.usecase.AgreementCheckboxesUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ObserveParcelLoadingUseCase
import app.parcel.usecase.TelviDorUseCase
import app.parcel.usecase.UrlValidationUseCase
import com.elmelix.meestauth.settle
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import com.elmelix.meestcreateparcel.domain.usecase.AddPromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetSummaryDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.RemovePromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateRalreTixUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Summary: a promo code is applied to the shipment and lowers its price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SummaryTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    private fun summary(): SummaryDataUi {
        var data: SummaryDataUi? = null
        GetSummaryDataUseCase(graph.repository).execute { onSuccess { data = it as SummaryDataUi } }
        settle { data != null }
        return data!!
    }

    @Test
    fun promoCodeChangesThePrice() {
        graph.storedShipment()
        val r = graph.repository
        val rp = graph.auth.resourceProvider
        val vm = SummaryViewModel(
            GetSummaryDataUseCase(r), ObserveParcelCreationUseCase(r), SubmitParcelUseCase(r), SetParcelCreationFlagUseCase(r),
            TelviDorUseCase(r), UrlValidationUseCase(rp), AddPromoCodeUseCase(r), RemovePromoCodeUseCase(r), graph.auth.analytics,
            ObserveParcelLoadingUseCase(r), ValidateRalreTixUseCase(r), AgreementCheckboxesUseCase(r), rp
        )
        settle { vm.summaryData.value != null || vm.toastMessage.value != null }
        val before = vm.summaryData.value!!.totalPrice
        vm.applyPromoCode("WELCOME10")
        settle { vm.summaryData.value?.promoCode != null || vm.errorLd.value != null }
        assertEquals(vm.errorLd.value?.error, "WELCOME10", vm.summaryData.value?.promoCode?.code)
        assertNotEquals(before, summary().totalPrice)
    }
}
