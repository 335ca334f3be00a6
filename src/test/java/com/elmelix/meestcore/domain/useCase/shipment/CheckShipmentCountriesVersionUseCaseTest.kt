package com.elmelix.meestcore.domain.useCase.shipment

import android.app.Application
import android.os.Looper
import analytics.CompositeAnalyticsHandler
import androidx.room.Room
import app.domain3.LocalPrefsStore
import app.domain6.CountryPickUpMapper
import app.domain7.ErrorResultMapper
import app.locale.LocaleManager
import app.network.api.CoreApiService
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.StubBackend

/** A stale directions version makes the sync download the list and replace the stored rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckShipmentCountriesVersionUseCaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    @After
    fun tearDown() {
        database.close()
        StubBackend.stop()
    }

    @Test
    fun staleVersionReplacesTheStoredDirections() {
        StubBackend.start(443)
        val prefs = LocalPrefsStore(context)
        prefs.setShipmentDirectionsVersion("stale")
        val dao = database.getShipmentDirectionsDao()
        runBlocking { dao.insertAllCountries(listOf(DirectionCountryEntity("ZZ", "sender", "", "", "Nowhere"))) }
        val gson = Gson()
        val resources = ResourceProvider(context, MainScope(), LocaleManager(context, prefs))
        val api = Retrofit.Builder().baseUrl("https://api.parcels.example/")
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(CoreApiService::class.java)
        val repository = CoreRepositoryImpl(
            api, prefs, dao, resources, CountryPickUpMapper, ErrorResultMapper(resources, gson),
            CompositeAnalyticsHandler(context, gson)
        )

        var upToDate: Any? = null
        CheckShipmentCountriesVersionUseCase(repository).execute { onSuccess = { upToDate = it } }
        val deadline = System.currentTimeMillis() + 20_000
        while (upToDate == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(false, upToDate)
        assertFalse(prefs.prefs.getString("key10", null) == "stale")
        val senders = runBlocking { dao.allCountriesOrderedBySenderPriority() }
        assertTrue(senders.isNotEmpty())
        assertTrue(senders.none { it.code == "ZZ" })
        val pinned = runBlocking { dao.getPinnedCountries() }.map { it.countryCode }.filter { code -> senders.any { it.code == code } }
        assertTrue(pinned.isNotEmpty())
        assertEquals(pinned, senders.take(pinned.size).map { it.code })
    }
}
