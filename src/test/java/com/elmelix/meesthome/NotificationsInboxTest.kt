package com.elmelix.meesthome

import X8.NotificationsPagingSource
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.elmelix.meestauth.settle
import com.elmelix.meesthome.domain.model.NotificationUIModel
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import com.elmelix.meesthome.presentation.notifications.NotificationsFragmentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** The inbox's first page holds what the backend announced, here a payment made from the home list. */
class NotificationsInboxTest : HomeTestBase() {

    @Test
    fun aPaymentNoticeIsOnTheFirstPage() {
        payParcel1004()

        val page = runBlocking {
            NotificationsPagingSource(graph.repository).load(PagingSource.LoadParams.Refresh(null, 15, false))
        } as PagingSource.LoadResult.Page

        val tracking = graph.fetchData("/api/v1/shipment/1004")["shipment"].asJsonObject["tracking_number"].asString
        val notice = page.data.single()
        assertEquals("Payment received", notice.title)
        assertTrue(notice.message, notice.message.startsWith("Parcel $tracking is paid"))
    }

    @Test
    fun theInboxScreenPresentsTheNotice() {
        payParcel1004()
        val viewModel = NotificationsFragmentViewModel(
            NotificationsPagingSource(graph.repository), WriteUserDataUseCase(graph.auth.coreRepository),
            graph.auth.resourceProvider
        )

        // The list's adapter, as the inbox screen hands it the pages.
        val items = AsyncPagingDataDiffer(Same, NoUpdates, Dispatchers.Main, Dispatchers.Main)
        viewModel.notificationsFlow.observeForever { CoroutineScope(Dispatchers.Main).launch { items.submitData(it) } }

        settle { items.itemCount > 0 }
        assertEquals(listOf("Payment received"), items.snapshot().items.map { it!!.title })
    }

    /** Pays the seeded unpaid parcel from the home list, on the page the payment link opens. */
    private fun payParcel1004() {
        val home = graph.homeViewModel()
        home.requestParcelLabel(1004, isLabel = false, labelFileName = "", trackNumber = "", carrierName = "")
        URL(home.await(home.paymentLinkEvent)).readBytes()
    }

    private object Same : DiffUtil.ItemCallback<NotificationUIModel>() {
        override fun areItemsTheSame(old: NotificationUIModel, new: NotificationUIModel) = old == new
        override fun areContentsTheSame(old: NotificationUIModel, new: NotificationUIModel) = old == new
    }

    private object NoUpdates : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = Unit
        override fun onRemoved(position: Int, count: Int) = Unit
        override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
        override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
    }
}
