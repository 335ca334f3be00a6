/*
 * Opens BrasaDexActivity from home's search field and types numbers into it. search adds a
 * load-state listener that latches once the refresh has finished and the appends have reached
 * their end, then waits for that latch. Tests read pagingAdapter's snapshot for found parcels and
 * emptyAdapter for the not-found track row, whose tap starts MeestWebViewActivity with the
 * tracking page address under key1.
 */
package com.elmelix.meesthome

import androidx.paging.LoadState
import app.parcel.list.ParcelViewHolder
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity
import com.elmelix.meesthome.presentation.scene.activity.webView.MeestWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.elmelix.meestcreateparcel.rowAt
import start.AppTest
import start.settle
import start.tap

/** Home's search field opens the parcel search, which looks the typed number up at the backend. */
class ParcelSearchTest : AppTest() {

    private fun openSearch(): BrasaDexActivity {
        val home = homeTab()
        home.binding.tvParcelTrack.tap()
        return Robolectric.buildActivity(BrasaDexActivity::class.java, started(home.requireActivity())).setup().get()
    }

    /**
     * Types [number] and waits for the search's last page. The flag stays set once that page is in: the
     * adapter may hand on an append's Loading, held back while a row was bound, after its end.
     */
    private fun BrasaDexActivity.search(number: String) {
        var searched = false
        // Each call adds a new listener with its own flag; listeners from earlier calls stay
        // attached but write only their own flags.
        pagingAdapter.addLoadStateListener { searched = searched || it.refresh is LoadState.NotLoading && it.append.endOfPaginationReached }
        binding.etSearchParcel.setText(number)
        settle { searched }
    }

    @Test
    fun aNumberFoundListsItsParcelWhichOpensItsDetails() {
        val tracking = fetchData("/api/v1/shipment/1002")["shipment"].asJsonObject["tracking_number"].asString
        val screen = openSearch()

        screen.search(tracking)

        // The search found only parcel 1002.
        assertEquals(listOf(1002L), screen.pagingAdapter.snapshot().items.map { it.shipmentId })
        val list = screen.binding.rvSearchCategories
        (list.getChildViewHolder(list.rowAt(list.adapter!!.itemCount - 1)) as ParcelViewHolder).binding.container.tap()
        // The started details intent carries the id as a String under key2.
        assertEquals("1002", started(screen).getStringExtra("key2"))
    }

    @Test
    fun theFieldAsksForANumberAndAShortOneNotFoundShowsNoParcelFound() {
        val screen = openSearch()
        assertEquals(app.getString(R.string.search_parcel_hint), screen.binding.etSearchParcel.hint)

        screen.search("ZQ9")

        // A short number that matches nothing shows the empty layout.
        assertTrue(screen.binding.layoutEmpty.root.isShown)
        assertEquals(app.getString(R.string.search_not_found_title), screen.binding.layoutEmpty.tvSearchStateTitle.text)
        // A number found next lists it again.
        screen.search(fetchData("/api/v1/shipment/1002")["shipment"].asJsonObject["tracking_number"].asString)
        // The found parcel brings the list back and hides the empty layout.
        assertEquals(listOf(true, false), listOf(screen.binding.rvSearchCategories, screen.binding.layoutEmpty.root).map { it.isShown })
    }

    @Test
    fun aNumberNotFoundListsNothingAndItsTrackButtonKeepsItAndOpensItsTrackingPage() {
        val screen = openSearch()

        screen.search("ZZ000000000")

        // No parcel was found, so row 0 is the track row rather than a parcel.
        assertEquals(0, screen.pagingAdapter.itemCount)
        screen.binding.rvSearchCategories.rowAt(0).tap()
        val page = started(screen)
        assertEquals(MeestWebViewActivity::class.java.name, page.component!!.className)
        val link = page.getStringExtra("key1")!!
        // The link is built from the typed number.
        assertEquals("https://parcels.example/en/tracking/ZZ000000000", link)
        // The not-found number is kept in emptyAdapter's list.
        settle { screen.emptyAdapter.currentList == listOf("ZZ000000000") }
        val web = Robolectric.buildActivity(MeestWebViewActivity::class.java, page).setup().get()
        // The web view loaded exactly the link it was started with.
        assertEquals(link, shadowOf(web.binding.webView).lastLoadedUrl)
    }
}
