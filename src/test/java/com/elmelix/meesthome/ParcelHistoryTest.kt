package com.elmelix.meesthome

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.core.view.children
import app.prireto.PrireToViewModel
import com.elmelix.meestauth.settle
import com.elmelix.meesthome.domain.useCase.messageBus.RemoveItemFromMessageBusUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.PrireToHistoryFragment
import domain.usecase.ObserveMessageBusUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric

/** The parcel's status history screen lists every dated status the backend holds, with its tracking line. */
class ParcelHistoryTest : HomeTestBase() {

    @Test
    fun theFullHistoryShowsEachDatedStatusWithItsTrackingText() {
        val repository = graph.repository
        val shared = PrireToViewModel(
            GetParcelByIdUseCase(repository), ObserveMessageBusUseCase(repository),
            RemoveItemFromMessageBusUseCase(repository)
        )
        loadKoinModules(module { factory { shared } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = PrireToHistoryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shared.loadPrireTo(1002)

        val rows = screen.binding.fullStatusHistoryView.binding.llHistoryStatusContainer
        settle { rows.childCount > 0 }
        val backend = graph.fetchData("/api/v1/shipment/1002")["shipment"].asJsonObject["status_history"].asJsonArray
        val expected = backend.map { it.asJsonObject["tracking"].asJsonArray[0].asJsonObject["text"].asString }
        val shown = rows.children.map { ((it as LinearLayout).getChildAt(2) as TextView).text.toString() }.toList()
        assertEquals(expected, shown)
        // The full history is never folded away.
        assertTrue(rows.isShown)
    }
}
