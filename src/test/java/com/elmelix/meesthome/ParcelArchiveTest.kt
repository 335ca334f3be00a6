package com.elmelix.meesthome

import app.home.HomeViewModel
import app.home.HomeViewModelCallback
import com.elmelix.meesthome.presentation.scene.activity.parcelArchive.ParcelArchiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await

/** Archiving a parcel from the home list moves it to the archive screen's list. */
class ParcelArchiveTest : AppTest() {

    @Test
    fun anArchivedParcelIsListedInTheArchive() {
        signIn()
        val home = get<HomeViewModel>()

        // As the home screen's context menu archives a parcel (HomeFragmentCallback).
        home.updateParcelArchiveFlagUseCase.parcelId = 1001
        home.updateParcelArchiveFlagUseCase.archived = true
        home.updateParcelArchiveFlagUseCase.execute(HomeViewModelCallback(home, 21))
        assertTrue(home.await(home.parcelRemoved).isArchived)

        val archive = open<ParcelArchiveActivity>().viewModel
        assertEquals(listOf(1001L), archive.await(archive.parcelsHomeLiveData).map { it.shipmentId })
    }
}
