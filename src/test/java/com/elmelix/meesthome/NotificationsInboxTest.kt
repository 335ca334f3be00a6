package com.elmelix.meesthome

import X8.NotificationsPagingSource
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** The inbox's first page holds what the backend announced, here a payment made from the home list. */
class NotificationsInboxTest : HomeTestBase() {

    @Test
    fun aPaymentNoticeIsOnTheFirstPage() {
        val viewModel = graph.homeViewModel()
        viewModel.requestParcelLabel(1004, isLabel = false, labelFileName = "", trackNumber = "", carrierName = "")
        // The user pays on the page the link opens.
        URL(viewModel.await(viewModel.paymentLinkEvent)).readBytes()

        val page = runBlocking {
            NotificationsPagingSource(graph.repository).load(PagingSource.LoadParams.Refresh(null, 15, false))
        } as PagingSource.LoadResult.Page

        val tracking = graph.fetchData("/api/v1/shipment/1004")["shipment"].asJsonObject["tracking_number"].asString
        val notice = page.data.single()
        assertEquals("Payment received", notice.title)
        assertTrue(notice.message, notice.message.startsWith("Parcel $tracking is paid"))
    }
}
