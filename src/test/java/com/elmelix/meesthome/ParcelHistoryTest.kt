/*
 * Opens the details screen for shipment 1002 with the id passed as a String extra, navigates its
 * host straight to the history fragment, and compares each history row's third child text with the
 * first tracking text of each backend status_history entry, in order.
 */
package com.elmelix.meesthome

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.PrireToHistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle

/** The parcel's status history screen lists every dated status the backend holds, with its tracking line. */
class ParcelHistoryTest : AppTest() {

    @Test
    fun theFullHistoryShowsEachDatedStatusWithItsTrackingText() {
        signIn()
        // The id travels as a String under key2, the same extra the search test reads from a
        // started details intent.
        val details = open<PrireToActivity>(Intent(app, PrireToActivity::class.java).putExtra("key2", "1002"))
        val host = details.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The action is followed directly instead of tapping the details screen.
        host.navController.navigate(R.id.action_prireToFragment_to_prireToHistoryFragment)
        var screen: PrireToHistoryFragment? = null
        settle {
            screen = host.childFragmentManager.fragments.firstOrNull() as? PrireToHistoryFragment
            (screen?.view != null)
        }

        val rows = screen!!.binding.fullStatusHistoryView.binding.llHistoryStatusContainer
        // The rows are filled asynchronously, so they are awaited before being read.
        settle { rows.childCount > 0 }
        val backend = fetchData("/api/v1/shipment/1002")["shipment"].asJsonObject["status_history"].asJsonArray
        val expected = backend.map { it.asJsonObject["tracking"].asJsonArray[0].asJsonObject["text"].asString }
        // Child 2 of each row's LinearLayout holds the tracking text; the casts throw if a row is
        // built differently.
        val shown = rows.children.map { ((it as LinearLayout).getChildAt(2) as TextView).text.toString() }.toList()
        assertEquals(expected, shown)
        // The full history is never folded away.
        assertTrue(rows.isShown)
    }
}
