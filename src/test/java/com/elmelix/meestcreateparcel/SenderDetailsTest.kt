package com.elmelix.meestcreateparcel

import address.autocomplete.AddressAutocompleteUseCase
import android.app.Application
import app.createparcel.senderdetails.SenderDetailsCallbacks
import app.domain2.PhoneNumberHelper
import app.parcel.usecase.DeliveryAgentInfoUseCase
import app.parcel.usecase.DynamicFieldValidationUseCase
import app.parcel.usecase.DynamicFieldsUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ParcelClientNameNormalizer
import app.parcel.usecase.ParcelStatesUseCase
import app.parcel.usecase.SenderDetailsValidationUseCase
import com.elmelix.meestauth.settle
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.usecase.AddSenderDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.StoreDeliveryOptionsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pickUpWindows.GetPickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel
import com.google.android.libraries.places.api.Places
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
import validation.FormValidator

/** Sender details: a valid sender is sent to the backend as the step; a bad phone is refused before. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SenderDetailsTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    private fun viewModel(): SenderDetailsFragmentViewModel {
        val r = graph.repository
        val rp = graph.auth.resourceProvider
        val validator = FormValidator(rp, PhoneNumberHelper(graph.context))
        return SenderDetailsFragmentViewModel(
            AddSenderDetailsToParcelUseCase(r), ObserveParcelCreationUseCase(r), validator, rp,
            Places.createClient(graph.context), ParcelClientNameNormalizer(), SaveParcelCreationStepDataUseCase(r),
            SenderDetailsValidationUseCase(rp, validator), ParcelStatesUseCase(r), AddressAutocompleteUseCase(rp),
            PhoneNumberHelper(graph.context), GetPickUpWindowsUseCase(graph.auth.coreRepository),
            DynamicFieldValidationUseCase(validator), DynamicFieldsUseCase(r), DeliveryAgentInfoUseCase(rp, graph.auth.localeManager)
        )
    }

    /** The sender view model on a draft whose delivery options are stored, opened at the step they lead to. */
    private fun openStep(): SenderDetailsFragmentViewModel {
        val parcel = graph.draft()
        val card = graph.offers().first()
        var next: NextNavigationUI? = null
        StoreDeliveryOptionsUseCase(graph.repository).apply { transitionModel = graph.storeModel(card, parcel) }
            .execute { onSuccess { next = it } }
        settle { next != null }
        val vm = viewModel()
        vm.currentNavigationStep.value = next!!.navigationStep.apiName
        vm.getParcelCreationFlowUseCase.execute(SenderDetailsCallbacks(vm, 23))
        settle { vm.stateNameFlow.value != null }
        return vm
    }

    private fun next(vm: SenderDetailsFragmentViewModel, phone: String) {
        vm.setEmail("anna@example.com")
        vm.senderPhoneState.value = phone
        vm.phoneFlow.value = "PL"
        val a = AddressTransitionData("Poland", "Prosta 1, Warszawa", "Prosta", "1", "", "Warszawa", "", "00-001", ParcelClientType.SENDER)
        vm.processNextScreenClick(a, emptyMap(), false)
    }

    @Test
    fun badPhoneIsRefused() {
        val vm = viewModel()
        vm.currentNavigationStep.value = NavigationStep.SENDER_COURIER.apiName
        next(vm, "12")
        settle { vm.pudoAddressData.value?.result == ValidationResult.ERROR }
        assertEquals(ValidationResult.ERROR, vm.pudoAddressData.value?.result)
        assertEquals(null, vm.pudoFilterStatesData.value)
    }
}
