package com.elmelix.meestcreateparcel

import android.app.Application
import androidx.room.Room
import api.ParcelApi
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import app.domain2.PhoneNumberHelper
import app.domain6.CountryPickUpMapper
import app.resources.ResourceWrapper
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.shipment.CheckShipmentCountriesVersionUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import app.parcel.usecase.CountryModel
import app.parcel.usecase.CustomerModel
import app.parcel.usecase.InsuranceDataUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import com.elmelix.meestauth.settle
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.usecase.DropParcelInsuranceUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ExpectRouteUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetAvailableCountriesUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetDomesticInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetUserMetricSystemFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelUpdateUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SortCountryToUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateParcelRoutUseCase
import com.elmelix.meestcreateparcel.domain.usecase.countryList.GetDestinationCountriesBySenderUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryLimits.GetDeliveryLimitsUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ProcessNextBtnClickAction
import com.google.android.libraries.places.api.Places
import core.repository.BoxSideValidator
import core.repository.ItemSideValidator
import core.repository.ParcelSideValidator
import core.repository.VolumetricWeightValidator
import core.repository.WeightValidator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Route and size: Poland to Ukraine with a 2 kg box goes on to delivery options and is saved; 5000 kg is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteStepTest {
    private val graph by lazy {
        StubBackend.start(443)
        DeliveryTestGraph(RuntimeEnvironment.getApplication()).also { it.auth.startKoin() }
    }

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    private fun next(weight: String): ParcelRoutViewModel {
        // The country lists come from the shipment directions, synced into this repository's database.
        val a = graph.auth
        val rp = a.resourceProvider
        val dao = Room.inMemoryDatabaseBuilder(graph.context, AppDatabase::class.java).build().getShipmentDirectionsDao()
        var synced: Any? = null
        a.prefs.setShipmentDirectionsVersion("stale")
        CheckShipmentCountriesVersionUseCase(CoreRepositoryImpl(a.coreApi, a.prefs, dao, rp, CountryPickUpMapper, a.errorMapper, a.analytics))
            .execute { onSuccess = { synced = it } }
        settle { synced != null }
        val r = CreateParcelRepositoryImpl(
            a.retrofit("https://api.parcels.example/").create(ParcelApi::class.java), a.coreApi, a.prefs, dao,
            ParcelMapper(rp, PhoneNumberHelper(graph.context), a.localeManager, PluralUtils()), CountryPickUpMapper,
            GoodsRequestMapper, rp, graph.parcelPrefs, a.errorMapper, ResourceWrapper(rp), a.gson, a.analytics, a.localeManager
        )
        val vm = ParcelRoutViewModel(
            rp, VolumetricWeightValidator(rp), GetDeliveryLimitsUseCase(r), GetUserMetricSystemFlagUseCase(r),
            GetAvailableCountriesUseCase(r), ObserveParcelCreationUseCase(r), SaveParcelUpdateUseCase(r),
            Places.createClient(graph.context), CustomerModel(r), graph.auth.analytics, SortCountryToUseCase(r),
            ValidateParcelRoutUseCase(WeightValidator(rp), ParcelSideValidator(rp), BoxSideValidator(rp),
                ItemSideValidator(rp), VolumetricWeightValidator(rp), rp),
            InsuranceDataUseCase(rp), GetDomesticInsuranceLimitsUseCase(r), CountryModel(graph.auth.prefs),
            DropParcelInsuranceUseCase(r), GetDestinationCountriesBySenderUseCase(r), ExpectRouteUseCase(r)
        )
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
        vm.setWeightText(weight); settle { vm.weightResultEvent.value != null }
        vm.setLengthText("20"); settle { vm.lengthResultEvent.value != null }
        vm.setWidthText("20"); settle { vm.widthResultEvent.value != null }
        vm.setHeightText("20"); settle { vm.heightResultEvent.value != null }
        runBlocking { ProcessNextBtnClickAction(vm, true)(this) }
        settle { vm.volumeWeightResultState.value != null }
        settle { vm.nextNavigationEvent.value != null || vm.weightResultEvent.value?.result == ValidationResult.ERROR }
        return vm
    }

    @Test
    fun routeAndSizeAreAcceptedAndAWrongWeightIsRefused() {
        val ok = next("2")
        assertEquals(NavigationStep.DELIVERY_OPTIONS, ok.nextNavigationEvent.value?.navigationStep)
        val saved = graph.parcelPrefs.loadParcel()!!
        assertEquals("UA", saved.selectedCountriesData.countryToCode)
        assertEquals("2.0", saved.dimens.totalWeight)

        val refused = next("5000")
        assertEquals(ValidationResult.ERROR, refused.weightResultEvent.value?.result)
        assertNull(refused.nextNavigationEvent.value)
    }
}
