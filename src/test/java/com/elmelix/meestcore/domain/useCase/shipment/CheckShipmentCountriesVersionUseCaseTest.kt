/*
 * Runs the shipment directions version check against the stub backend. Preferences hold a stale
 * version and the database holds a made-up row. The use case reports through onSuccess, where
 * false means the stored list was not current. The test then reads the DAO to see that the
 * download replaced the rows and that pinned countries come first in sender order.
 */
package com.elmelix.meestcore.domain.useCase.shipment

import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/** A stale directions version makes the sync download the list and replace the stored rows. */
class CheckShipmentCountriesVersionUseCaseTest : AppTest() {

    @Test
    fun staleVersionReplacesTheStoredDirections() {
        val prefs = get<LocalPrefsStore>()
        prefs.setShipmentDirectionsVersion("stale")
        val dao = get<AppDatabase>().getShipmentDirectionsDao()
        // ZZ is expected to be absent from the downloaded list, so its absence afterwards shows
        // the old rows were dropped rather than merged.
        runBlocking { dao.insertAllCountries(listOf(DirectionCountryEntity("ZZ", "sender", "", "", "Nowhere"))) }

        var upToDate: Any? = null
        get<CheckShipmentCountriesVersionUseCase>().execute { onSuccess = { upToDate = it } }
        settle { upToDate != null }

        assertEquals(false, upToDate)
        // The stale version read under key10 must have been replaced.
        assertFalse(prefs.prefs.getString("key10", null) == "stale")
        val senders = runBlocking { dao.allCountriesOrderedBySenderPriority() }
        assertTrue(senders.isNotEmpty())
        assertTrue(senders.none { it.code == "ZZ" })
        // Pinned codes missing from the sender list are dropped before comparing.
        val pinned = runBlocking { dao.getPinnedCountries() }.map { it.countryCode }.filter { code -> senders.any { it.code == code } }
        assertTrue(pinned.isNotEmpty())
        // For example, pinned codes UA then PL require the sender list to start with UA, PL in
        // that order.
        assertEquals(pinned, senders.take(pinned.size).map { it.code })
    }
}
