package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.useCase.shipment.CheckShipmentCountriesVersionUseCase
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle
import app.domain3.LocalPrefsStore
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Route and size in the wizard: 5000 kg is refused; Poland to Ukraine with 2 kg is saved and the wizard shows delivery options. */
class RouteStepTest : AppTest() {

    @Test
    fun aWrongWeightIsRefusedAndTheRouteGoesOnToDeliveryOptions() {
        signIn()
        // The country lists come from the shipment directions, synced as the home screen does.
        var synced: Any? = null
        get<LocalPrefsStore>().setShipmentDirectionsVersion("stale")
        get<CheckShipmentCountriesVersionUseCase>().execute { onSuccess = { synced = it } }
        settle { synced != null }

        val wizard = open<CreateParcelActivity>()
        val step = wizard.supportFragmentManager.findFragmentByTag(NavigationStep.COUNTRY_AND_SIZE.apiName) as ParcelRoutFragment
        val vm = step.viewModel
        settle { vm.countriesListLd.value != null }
        val countries = vm.countriesListLd.value!!
        runBlocking { vm.dropDataOnChangeCountryFrom(countries.first { it.countryCode == "PL" }) }
        // A new sender country first drops the destination and both zips.
        settle { vm.zipCodeToFlow.replayCache.lastOrNull() == "" }
        vm.countryToFlow.value = countries.first { it.countryCode == "UA" }
        vm.zipCodeFromFlow.tryEmit("00-001")
        vm.zipCodeToFlow.tryEmit("01001")
        settle { vm.deliveryLimitsFlow.value != null }
        // Each input is checked as it is typed, by the same validation Next runs; let each check finish.
        vm.setLengthText("20"); settle { vm.lengthResultEvent.value != null }
        vm.setWidthText("20"); settle { vm.widthResultEvent.value != null }
        vm.setHeightText("20"); settle { vm.heightResultEvent.value != null }
        fun next(weight: String) {
            val before = vm.weightResultEvent.value
            vm.setWeightText(weight); settle { vm.weightResultEvent.value !== before }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // Next ignores a second tap within 0.5 s
            step.binding.contentBlock.btnNext.performClick()
            settle { vm.nextNavigationEvent.value != null || vm.weightResultEvent.value?.result == ValidationResult.ERROR }
        }

        next("5000")
        assertEquals(ValidationResult.ERROR, vm.weightResultEvent.value?.result)
        assertNull(vm.nextNavigationEvent.value)

        next("2")
        settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName) != null }
        val saved = parcelPrefs.loadParcel()!!
        assertEquals("UA", saved.selectedCountriesData.countryToCode)
        assertEquals("2.0", saved.dimens.totalWeight)
    }
}
