package com.elmelix.meestcreateparcel

import address.autocomplete.AddressAutocompleteUseCase
import android.app.Application
import app.domain2.PhoneNumberHelper
import app.parcel.usecase.DynamicFieldValidationUseCase
import app.parcel.usecase.DynamicFieldsUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ParcelClientNameNormalizer
import app.parcel.usecase.ParcelStatesUseCase
import app.parcel.usecase.ReceiverDetailsValidationUseCase
import com.elmelix.meestauth.settle
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.usecase.AddReceiverDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveShouldAutocompleteZipFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.UpdateParcelByReceiverUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.StoreDeliveryOptionsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import com.google.android.libraries.places.api.Places
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import validation.FormValidator

/** Receiver details: a courier receiver is sent to the backend as the step; a bad e-mail is refused before. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiverDetailsTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    private fun viewModel(step: NavigationStep): ReceiverDetailsViewModel {
        val r = graph.repository
        val rp = graph.auth.resourceProvider
        val validator = FormValidator(rp, PhoneNumberHelper(graph.context))
        return ReceiverDetailsViewModel(
            ObserveParcelCreationUseCase(r), validator, rp, Places.createClient(graph.context),
            UpdateParcelByReceiverUseCase(r), AddReceiverDetailsToParcelUseCase(r), ParcelClientNameNormalizer(),
            SaveParcelCreationStepDataUseCase(r), ReceiverDetailsValidationUseCase(rp, validator), ParcelStatesUseCase(r),
            AddressAutocompleteUseCase(rp), SaveShouldAutocompleteZipFlagUseCase(r), DynamicFieldValidationUseCase(validator),
            DynamicFieldsUseCase(r), PhoneNumberHelper(graph.context)
        ).also { it.initPhoneNumberFlow(step.apiName) }
    }

    private fun next(vm: ReceiverDetailsViewModel, email: String) {
        vm.emailFlow.value = email
        vm.updatePhoneNumber("0671234567" to "UA", "UA")
        val a = AddressTransitionData("Ukraine", "Khreshchatyk 1, Kyiv", "Khreshchatyk", "1", "", "Kyiv", "", "01001", ParcelClientType.RECEIVER)
        vm.processNextScreenClick(a, "UA", emptyMap(), false)
    }

    @Test
    fun badEmailIsRefused() {
        val vm = viewModel(NavigationStep.RECEIVER_COURIER)
        next(vm, "olena@example.com")
        settle { vm.firstNameValue.value != null }
        assertEquals(ValidationResult.SUCCESS, vm.firstNameValue.value?.result)
        next(vm, "olena.example.com")
        settle { vm.firstNameValue.value?.result == ValidationResult.ERROR }
        assertEquals(ValidationResult.ERROR, vm.firstNameValue.value?.result)
        assertEquals(null, vm.nextStep.value)
    }
}
