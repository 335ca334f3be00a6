package com.elmelix.meesthome

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.elmelix.meestauth.settle
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI
import com.elmelix.meesthome.presentation.scene.activity.receivers.loadReceivers
import com.google.gson.JsonParser
import coroutine.CoroutineLauncher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Saved receivers: the first page is the backend's list of the user's receivers. */
class ReceiversTest : HomeTestBase() {

    /** The backend's first page of receivers, as "first last" names. */
    private fun backendNames(): List<String> {
        val data = JsonParser.parseString(String(graph.fetch("/api/v1/receivers/?page=1&perPage=15")))
            .asJsonObject["data"].asJsonArray
        assertTrue("the backend has receivers", data.size() > 0)
        return data.map { it.asJsonObject.run { "${this["first_name"].asString} ${this["last_name"].asString}" } }
    }

    @Test
    fun thePagingSourcesFirstPageHoldsTheBackendsReceivers() {
        val viewModel = graph.receiversViewModel()

        val page = runBlocking {
            viewModel.pagingSource.load(PagingSource.LoadParams.Refresh(null, 15, false))
        } as PagingSource.LoadResult.Page

        assertEquals(backendNames(), page.data.map { it.fullName })
        assertNull(page.prevKey)
        assertEquals(2, page.nextKey)
    }

    @Test
    fun theScreensPagerShowsTheBackendsReceivers() {
        val viewModel = graph.receiversViewModel()
        // As ReceiversActivity starts it; the pages go to the list adapter, here a differ.
        CoroutineLauncher.launch(viewModel.createScope()) { loadReceivers(PagingConfig(pageSize = 15), viewModel) }
        val pages = viewModel.await(viewModel.errors)
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<ReceiverUI>() {
            override fun areItemsTheSame(old: ReceiverUI, new: ReceiverUI) = old.id == new.id
            override fun areContentsTheSame(old: ReceiverUI, new: ReceiverUI) = old == new
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        CoroutineLauncher.launch(viewModel.createScope()) { differ.submitData(pages) }

        settle { differ.itemCount > 0 }
        assertEquals(backendNames(), differ.snapshot().items.map { it.fullName })
    }
}
