package com.elmelix.meesthome

import app.home.HomeViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.await
import start.settle
import java.io.File

/** The label action of the home list downloads the backend's label into the app's cache. */
class ParcelActionsTest : AppTest() {

    @Before
    fun signedIn() = signIn()

    @Test
    fun theLabelIsSavedAsTheBackendSendsIt() {
        val viewModel = get<HomeViewModel>()

        viewModel.requestParcelLabel(1001, isLabel = true, labelFileName = "label-1001.pdf", trackNumber = "", carrierName = "")

        val file = viewModel.await(viewModel.labelFileEvent)
        assertEquals(File(app.cacheDir, "label-1001.pdf"), file)
        assertArrayEquals(fetch("/api/v1/shipment/1001/label"), file.readBytes())
    }

    @Test
    fun anUnpaidParcelsLabelShowsTheBackendsReason() {
        val viewModel = get<HomeViewModel>()

        viewModel.requestParcelLabel(1004, isLabel = true, labelFileName = "label-1004.pdf", trackNumber = "", carrierName = "")

        settle { viewModel.toastMessage.value != null }
        assertEquals("Label is available after payment.", viewModel.toastMessage.value)
    }
}
