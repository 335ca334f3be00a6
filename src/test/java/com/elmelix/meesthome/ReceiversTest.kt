/*
 * Checks that the receivers screen's paged list matches the backend's receivers and that a refresh
 * reloads it. Each test signs in, opens ReceiversActivity and waits until its adapter holds items
 * before checking anything.
 */
package com.elmelix.meesthome

import androidx.paging.LoadState
import com.elmelix.meesthome.presentation.scene.activity.receivers.ReceiversActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle

/** Saved receivers: the screen's list is the backend's list of the user's receivers. */
class ReceiversTest : AppTest() {

    @Test
    fun theScreenListsTheBackendsReceivers() {
        signIn()
        val list = open<ReceiversActivity>().currentAdapter()

        settle { list.itemCount > 0 }
        // Reads the first page of 15 and joins first and last names, so it compares in order with
        // the adapter's fullName values.
        val backend = JsonParser.parseString(String(fetch("/api/v1/receivers/?page=1&perPage=15")))
            .asJsonObject["data"].asJsonArray
            .map { it.asJsonObject.run { "${this["first_name"].asString} ${this["last_name"].asString}" } }
        assertTrue("the backend has receivers", backend.isNotEmpty())
        assertEquals(backend, list.snapshot().items.map { it.fullName })
    }

    @Test
    fun aRefreshLoadsTheListAgain() {
        signIn()
        val list = open<ReceiversActivity>().currentAdapter()
        settle { list.itemCount > 0 }
        var reloading = false
        // The listener is added only after the first load has settled, so only the refresh below
        // can set the flag.
        list.addLoadStateListener { if (it.refresh is LoadState.Loading) reloading = true }
        list.refresh()
        settle(5_000) { reloading && list.itemCount > 0 }
    }
}
