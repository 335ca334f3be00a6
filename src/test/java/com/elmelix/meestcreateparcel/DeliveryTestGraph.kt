package com.elmelix.meestcreateparcel

import android.content.Context
import androidx.room.Room
import api.ParcelApi
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import app.domain2.PhoneNumberHelper
import app.domain6.CountryPickUpMapper
import app.resources.ResourceWrapper
import com.elmelix.meestauth.AuthTestGraph
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.LiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meestauth.settle
import app.domain7.SuccessResult
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.DeliveryServiceTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel

/**
 * The create-parcel repository as its definition makes it (SingleDefinitionFactory 13), from the
 * auth graph's client, preferences and mappers, against the stand-in backend; [draft] stores a
 * Poland-to-Ukraine parcel as the route step leaves it.
 */
class DeliveryTestGraph(val context: Context) {
    val auth = AuthTestGraph(context)
    val parcelPrefs = ParcelPreference(context)
    val repository = CreateParcelRepositoryImpl(
        auth.retrofit("https://api.parcels.example/").create(ParcelApi::class.java), auth.coreApi, auth.prefs,
        Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build().getShipmentDirectionsDao(),
        ParcelMapper(auth.resourceProvider, PhoneNumberHelper(context), auth.localeManager, PluralUtils()),
        CountryPickUpMapper, GoodsRequestMapper, auth.resourceProvider, parcelPrefs, auth.errorMapper,
        ResourceWrapper(auth.resourceProvider), auth.gson, auth.analytics, auth.localeManager
    )

    fun draft(): ParcelCreationEntity = ParcelCreationEntity(
        CountriesInfoEntity("Poland", "PL", "00-001", "Ukraine", "UA", "01001"),
        ParcelDimensEntity("2", "20", "20", "20"), insurance = 0.0, middleMileId = 0
    ).also { runBlocking { repository.saveParcel(it) } }

    /** What the options step sends when [card] is chosen for [parcel] (its preselected miles). */
    fun storeModel(card: DeliveryMiles.DeliveryOptionCardUi, parcel: ParcelCreationEntity): StoreDeliveryOptionsTransitionModel {
        val first = card.preSelectedFirstMile
        val last = card.preSelectedLastMile
        val c = parcel.selectedCountriesData
        return StoreDeliveryOptionsTransitionModel(
            first, last, card.middleMile, first.slug, DeliveryServiceTransitionModel(first.serviceCode, first.deliveryServiceSlug),
            last.slug, DeliveryServiceTransitionModel(last.serviceCode, last.deliveryServiceSlug), first.middleMileId,
            c.countryFromCode, "", "", c.countryFromZip, c.countryToCode, null, null, c.countryToZip,
            first.rateSchemaId, 2.0, 20.0, 20.0, 20.0, null
        )
    }

    /** The offers for the stored draft, as the options step gets them. */
    fun offers(): List<DeliveryMiles.DeliveryOptionCardUi> = runBlocking {
        ((repository.getDeliveryOptions() as SuccessResult).data as DeliveryOptionsUiTransitionModel)
            .deliveryMilesList.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
    }
}

/** Runs the main looper until [event] holds a value; fails with the error the view model shows instead. */
fun <T> BaseViewModel.await(event: LiveData<T>): T {
    settle { event.value != null || toastMessage.value != null || toastMessageRes.value != null }
    return checkNotNull(event.value) { "no result; error shown: ${toastMessage.value ?: toastMessageRes.value}" }
}
