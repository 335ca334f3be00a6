package com.elmelix.meesthome

import app.home.HomeViewModelCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Archiving a parcel from the home list moves it to the archive screen's list. */
class ParcelArchiveTest : HomeTestBase() {

    @Test
    fun anArchivedParcelIsListedInTheArchive() {
        val home = graph.homeViewModel()

        // As the home screen's context menu archives a parcel (HomeFragmentCallback).
        home.updateParcelArchiveFlagUseCase.parcelId = 1001
        home.updateParcelArchiveFlagUseCase.archived = true
        home.updateParcelArchiveFlagUseCase.execute(HomeViewModelCallback(home, 21))
        assertTrue(home.await(home.parcelRemoved).isArchived)

        val archive = graph.archiveViewModel()
        archive.loadArchivedParcels()
        assertEquals(listOf(1001L), archive.await(archive.parcelsHomeLiveData)!!.map { it.shipmentId })
    }
}
