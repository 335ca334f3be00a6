/*
 * Checks the archive screen reached from home: from the filter menu when nothing is archived, and
 * from the archive row at the list's end after parcel 1001 was archived at the backend by a direct
 * HTTP call. Restoring from the long-press menu clears the backend flag and empties the archive,
 * and after going back, home's list is one row longer.
 */
package com.elmelix.meesthome

import android.widget.TextView
import com.elmelix.meesthome.presentation.scene.activity.parcelArchive.ParcelArchiveActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.elmelix.meestcreateparcel.rowAt
import start.AppTest
import start.settle
import start.tap

/** The archive, opened from the home list's archive link: an archived parcel is restored from its long-press menu. */
class ParcelArchiveTest : AppTest() {

    /**
     * The backend's is_archived flag for that shipment.
     */
    private fun archived(id: Long) = fetchData("/api/v1/shipment/$id")["shipment"].asJsonObject["is_archived"].asBoolean

    @Test
    fun theArchiveChosenFromHomesFilterSaysWhenNothingIsArchived() {
        val home = homeTab()
        home.binding.ivFilterParcel.tap()
        chooseFromMenu(home.childFragmentManager, app.getString(R.string.archived))

        val archive = Robolectric.buildActivity(ParcelArchiveActivity::class.java, started(home.requireActivity())).setup().get()
        // The empty view's state is read only once the first data has arrived.
        settle { archive.viewModel.parcelsHomeLiveData.value != null }
        assertTrue(archive.binding.clEmptyContainer.isShown)
        assertEquals(app.getString(R.string.archive_empty_title), archive.findViewById<TextView>(R.id.tvEmptyTitle).text)
    }

    @Test
    fun anArchivedParcelIsRestoredAndHomeListsItAgain() {
        // Parcel 1001 archived, as the home menu's Archive leaves it at the backend.
        val request = Request.Builder().url("https://api.parcels.example/api/v1/shipment/1001/update")
            .post("""{"field":"is_archived","value":true}""".toRequestBody("application/json".toMediaType())).build()
        // The response is closed at once; only the backend's new state matters.
        OkHttpClient().newCall(request).execute().close()
        val home = homeTab()
        val homeList = home.binding.rvParcelList
        // The count before the restore, with 1001 left out of home while archived.
        val shown = homeList.adapter!!.itemCount

        // The last row holds the archive link.
        homeList.rowAt(shown - 1).findViewById<TextView>(R.id.tvArchive).tap()
        val archive = Robolectric.buildActivity(ParcelArchiveActivity::class.java, started(home.requireActivity())).setup().get()
        val list = archive.binding.rvParcelList
        // The archive lists exactly one row, parcel 1001.
        settle { list.adapter!!.itemCount == 1 }
        list.parcelRow(1001).binding.container.performLongClick()
        chooseFromMenu(archive.supportFragmentManager, app.getString(R.string.restore))

        // The backend flag is cleared and the archive shows its empty state.
        settle { !archived(1001) && archive.binding.clEmptyContainer.isShown }
        archive.binding.ivBack.tap()
        settle { archive.isFinishing }
        // Leaving the archive has home reload its list, the restored parcel in it.
        settle { homeList.adapter!!.itemCount == shown + 1 }
        // parcelRow throws if 1001 is not listed, so this line is the final check.
        homeList.parcelRow(1001)
    }
}
