/*
 * Checks against the stub backend that a pick-up window outside the offered ones is refused. A
 * draft shipment with a courier first mile is created by posting straight to the delivery-options
 * endpoint. Its offered windows are then fetched through the repository, and the store use case is
 * run with times no window offers. The run must end in onError, not in onSuccess.
 */
package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import app.domain7.SuccessResult
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** A courier shipment's pick-up window is stored only when the backend offers it (the slot chosen from the pay button: ParcelActionsTest). */
class StorePickUpWindowTest : AppTest() {

    /** A draft whose first mile is a courier pick-up (the wizard's delivery-options step, sent directly). */
    private fun courierShipment(): Long {
        val body = """{"departure_country":"PL","destination_country":"UA","weight":2,"size_x":20,"size_y":20,
            "size_z":20,"middle_mile_id":13,"departure_carrier":"northwind","departure_service":{"service_type":"Courier"}}"""
        val request = Request.Builder().url("https://api.parcels.example/api/v1/shipment/store-delivery-options")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // The response is read and closed inside use, and its body is expected to be present.
        val json = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        // The id sits at data.shipment.id in the response.
        return JsonParser.parseString(json).asJsonObject.getAsJsonObject("data").getAsJsonObject("shipment").get("id").asLong
    }

    /** Stores a window as the screens do: the use case's fields take the from, to and date of the choice. */
    private fun store(shipmentId: Long, from: String, to: String, date: String): Pair<Any?, Exception?> {
        var link: Any? = null
        var error: Exception? = null
        get<StorePickUpWindowsUseCase>().apply {
            storeId = shipmentId
            cityName = from
            postalCode = to
            pickUpWindow = date
        }.execute {
            onSuccess { link = it }
            onError { error = it }
        }
        // Waits for either callback, and whichever fires first ends the wait.
        settle { link != null || error != null }
        return link to error
    }

    @Test
    fun aWindowTheBackendDoesNotOfferIsRefused() {
        val shipmentId = courierShipment()
        // The cast to SuccessResult fails the test if fetching the windows returns an error.
        val windows = (runBlocking { get<CoreRepositoryImpl>().getPickUpWindows(shipmentId) } as SuccessResult).data as CourierPickUpDataUI

        // The date is the backend's own default, so only the 06:00 to 07:00 times fall outside the
        // offer.
        val (link, error) = store(shipmentId, "06:00", "07:00", windows.defaultDate)

        assertNull(link)
        assertNotNull(error)
    }
}
