package com.elmelix.meestcreateparcel

import app.domain7.SuccessResult
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.DeliveryServiceTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.koin.core.component.get
import repository.ParcelRepository
import start.AppTest

/** The app's parcel repository and draft store (Koin singles). */
val AppTest.repository get() = get<ParcelRepository>()
val AppTest.parcelPrefs get() = get<ParcelPreference>()

/** Stores a Poland-to-Ukraine 2 kg draft as the route step leaves it. */
fun AppTest.draft(): ParcelCreationEntity = ParcelCreationEntity(
    CountriesInfoEntity("Poland", "PL", "00-001", "Ukraine", "UA", "01001"),
    ParcelDimensEntity("2", "20", "20", "20"), insurance = 0.0, middleMileId = 0
).also { repository.let { r -> runBlocking { r.saveParcel(it) } } }

/** The offers for the stored draft, as the options step gets them. */
fun AppTest.offers(): List<DeliveryMiles.DeliveryOptionCardUi> = runBlocking {
    ((repository.getDeliveryOptions() as SuccessResult).data as DeliveryOptionsUiTransitionModel)
        .deliveryMilesList.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
}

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

/** A draft whose first offer is stored, so the backend holds its shipment; returns the shipment id. */
fun AppTest.shipment(): Long {
    val parcel = draft()
    runBlocking { repository.storeDeliveryOptions(storeModel(offers().first(), parcel)) }
    return parcelPrefs.loadParcel()!!.shipmentId!!
}

/** The wizard recreated at its saved [step] (the activity's restore path) and the step's screen. */
inline fun <reified F : Fragment> openWizardAt(step: NavigationStep): F =
    Robolectric.buildActivity(CreateParcelActivity::class.java)
        .setup(Bundle().apply { putString(CreateParcelActivity.KEY_CURRENT_STEP_CODE, step.apiName) }).get()
        .supportFragmentManager.findFragmentByTag(step.apiName) as F

/** A shipment call to the stand-in backend, as the user's own earlier steps send it: status and body. */
fun shipmentCall(method: String, path: String, json: String?) = OkHttpClient().newCall(
    Request.Builder().url("https://api.parcels.example/api/v1/shipment/$path")
        .method(method, json?.toRequestBody("application/json".toMediaType())).build()
).execute().use { it.code to it.body!!.string() }
