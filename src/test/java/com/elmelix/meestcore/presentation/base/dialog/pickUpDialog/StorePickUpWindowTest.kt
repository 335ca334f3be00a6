package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import analytics.CompositeAnalyticsHandler
import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.domain3.LocalPrefsStore
import app.domain6.CountryPickUpMapper
import app.domain7.ContextHolder
import app.domain7.ErrorResultMapper
import app.domain7.ResponseInterceptor
import app.domain7.SuccessResult
import app.domain7.TokenAuthenticator
import app.domain7.TokenRefresher
import app.guard.AppStateHolder
import app.locale.LocaleManager
import app.network.api.CoreApiService
import calladapter.CallAdapterFactory
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.google.gson.Gson
import com.google.gson.JsonParser
import httpclient.HttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.StubBackend
import usecase.GetDefaultDateSlotsListUseCase
import usecase.GetDefaultTimeSlotsListUseCase

/** The pick-up windows of a courier shipment come from the backend; the slot the dialog chose is stored back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorePickUpWindowTest {

    private val context = RuntimeEnvironment.getApplication()
    private val gson = Gson()
    private val prefs = LocalPrefsStore(context)
    private val resources = ResourceProvider(context, CoroutineScope(SupervisorJob() + Dispatchers.Main), LocaleManager(context, prefs))
    private lateinit var repository: CoreRepositoryImpl

    @Before
    fun graph() {
        StubBackend.start(443)
        val client = HttpClientFactory.buildHttpClient(
            TokenAuthenticator(prefs, TokenRefresher(prefs, ContextHolder(context), AppStateHolder(context))),
            ResponseInterceptor(gson, prefs), context, prefs
        )
        val api = Retrofit.Builder().baseUrl("https://api.parcels.example/").client(client)
            .addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(CallAdapterFactory())
            .build().create(CoreApiService::class.java)
        val dao = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
            .getShipmentDirectionsDao()
        repository = CoreRepositoryImpl(api, prefs, dao, resources, CountryPickUpMapper,
            ErrorResultMapper(resources, gson), CompositeAnalyticsHandler(context, gson))
    }

    @After
    fun stop() = StubBackend.stop()

    /** A draft whose first mile is a courier pick-up (the wizard's delivery-options step, sent directly). */
    private fun courierShipment(): Long {
        val body = """{"departure_country":"PL","destination_country":"UA","weight":2,"size_x":20,"size_y":20,
            "size_z":20,"middle_mile_id":13,"departure_carrier":"northwind","departure_service":{"service_type":"Courier"}}"""
        val request = Request.Builder().url("https://api.parcels.example/api/v1/shipment/store-delivery-options")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        val json = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return JsonParser.parseString(json).asJsonObject.getAsJsonObject("data").getAsJsonObject("shipment").get("id").asLong
    }

    private fun waitFor(check: () -> Boolean): Boolean {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Stores a window as the screens do: the use case's fields take the from, to and date of the choice. */
    private fun store(shipmentId: Long, from: String, to: String, date: String): Pair<Any?, Exception?> {
        var link: Any? = null
        var error: Exception? = null
        StorePickUpWindowsUseCase(repository).apply {
            storeId = shipmentId
            cityName = from
            postalCode = to
            pickUpWindow = date
        }.execute {
            onSuccess { link = it }
            onError { error = it }
        }
        assertTrue(waitFor { link != null || error != null })
        return link to error
    }

    @Test
    fun theDefaultWindowOfferedIsChosenAndStored() {
        val shipmentId = courierShipment()
        val windows = (runBlocking { repository.getPickUpWindows(shipmentId) } as SuccessResult).data as CourierPickUpDataUI

        val viewModel = PickUpViewModel(GetDefaultTimeSlotsListUseCase(), GetDefaultDateSlotsListUseCase(), resources)
        viewModel.events.tryEmit(windows)
        assertTrue(waitFor { viewModel.selectedTime != null })
        val chosen = viewModel.observeTimeSelectionRequest()
        assertEquals(windows.defaultDate, chosen.date)
        assertEquals(windows.defaultTimeFrom to windows.defaultTimeTo, chosen.timeFrom to chosen.timeTo)

        val (link, error) = store(shipmentId, chosen.timeFrom, chosen.timeTo, chosen.date)
        assertNull(error)
        assertNotNull(link)
    }

    @Test
    fun aWindowTheBackendDoesNotOfferIsRefused() {
        val shipmentId = courierShipment()
        val windows = (runBlocking { repository.getPickUpWindows(shipmentId) } as SuccessResult).data as CourierPickUpDataUI

        val (link, error) = store(shipmentId, "06:00", "07:00", windows.defaultDate)

        assertNull(link)
        assertNotNull(error)
    }
}
