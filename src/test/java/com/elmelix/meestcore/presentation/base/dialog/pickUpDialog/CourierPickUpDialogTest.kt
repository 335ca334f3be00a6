/*
 * Tests the courier pick-up dialog in a bare Robolectric application with its own Koin module,
 * holding only the pick-up view model. The data goes in as the dialog's key1 argument. The view
 * model's default-slot use cases run off the main thread and mark the chosen date and time, and
 * the adapters' current lists are read to see the selection. Taps on rows move the selection, and
 * Choose passes a CallCourierTransitionModel to onSelectionCallback and dismisses the dialog.
 */
package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.domain3.LocalPrefsStore
import app.locale.LocaleManager
import app.pickup.slot.SlotDateAdapter
import com.elmelix.meestcore.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import courier.slots.TimeSlotAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.tap
import usecase.GetDefaultDateSlotsListUseCase
import usecase.GetDefaultTimeSlotsListUseCase

/** The courier pick-up dialog: the default date and slot come up chosen, taps change them, Choose hands them back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourierPickUpDialogTest {

    /**
     * The slot id is the from and to times joined by a dash, for example 09:00-13:00.
     */
    private fun slot(from: String, to: String, selected: Boolean) =
        SlotTimeUi("$from-$to", selected, R.drawable.ic_time_slot, from, to)

    // The slots arrive with the first date and its first slot flagged; the defaults name another date and slot.
    private val monday = SlotDateUi("2030-01-07", "Mon 07.01", true, R.drawable.ic_time_slot,
        listOf(slot("09:00", "13:00", true), slot("13:00", "18:00", false)))
    private val tuesday = SlotDateUi("2030-01-08", "Tue 08.01", false, R.drawable.ic_time_slot,
        listOf(slot("09:00", "13:00", false), slot("13:00", "18:00", true)))
    /**
     * The defaults name Tuesday 13:00-18:00, unlike the flags on Monday's first slot, so the
     * checks below show which of the two the dialog follows.
     */
    private val data = CourierPickUpDataUI(listOf(monday, tuesday), "2030-01-08", "13:00", "18:00", "Tue 08.01 13:00-18:00")

    @Before
    fun koin() {
        val app = RuntimeEnvironment.getApplication()
        // Built by hand, since this test starts Koin without the app's modules.
        val resources = ResourceProvider(app, CoroutineScope(Dispatchers.Main), LocaleManager(app, LocalPrefsStore(app)))
        startKoin {
            modules(module {
                viewModel { PickUpViewModel(GetDefaultTimeSlotsListUseCase(), GetDefaultDateSlotsListUseCase(), resources) }
            })
        }
    }

    /**
     * Koin is global, so each test stops it to let the next one start its own.
     */
    @After
    fun stop() = stopKoin()

    /** Use cases run off the main thread and report back on it: the main looper is run until the check holds. */
    private fun waitFor(check: () -> Boolean): Boolean {
        // Up to 300 rounds of 10 ms, about three seconds, before giving up with false.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(10)
        }
        return false
    }

    private fun show(): CourierPickUpDialog {
        // setup() takes the host activity to resumed, so the dialog can be shown in it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CourierPickUpDialog().apply { arguments = bundleOf("key1" to data) }
        dialog.show(activity.supportFragmentManager, "pickUp")
        // Idling runs the pending fragment transaction, so the dialog's views exist.
        shadowOf(Looper.getMainLooper()).idle()
        // The layouts carry android: attributes only, so the lists get their layout manager here.
        return dialog
    }

    /** Lays the list out and taps its row at position. */
    private fun tap(list: RecyclerView, position: Int) {
        // Zero measure specs are unspecified, and the fixed layout bounds let the rows be laid
        // out, so the holder at position exists.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.tap()
    }

    /**
     * The adapter's current list changes only once its diff has been delivered on the main thread.
     */
    private val CourierPickUpDialog.dates get() = (binding.rvDate.adapter as SlotDateAdapter).currentList
    private val CourierPickUpDialog.times get() = (binding.rvTimeSlots.adapter as TimeSlotAdapter).currentList

    @Test
    fun theDefaultSlotComesUpChosenAndTapsChangeTheChoice() {
        val dialog = show()
        var chosen: CallCourierTransitionModel? = null
        dialog.onSelectionCallback = { chosen = it }

        // Two dates mean the view model has delivered its list.
        assertTrue(waitFor { dialog.dates.size == 2 })
        // Tuesday, the default date, and its 13:00 slot are chosen, not the flagged Monday
        // entries.
        assertEquals(listOf(false, true), dialog.dates.map { it.isSelected })
        assertEquals(listOf(false, true), dialog.times.map { it.isSelected })

        // A tapped date keeps the slot already chosen in it.
        tap(dialog.binding.rvDate, 0)
        // Monday becomes the chosen date, and its own flagged 09:00 slot is the selected time.
        assertTrue(waitFor { dialog.dates.map { it.isSelected } == listOf(true, false) })
        assertEquals(listOf("09:00"), dialog.times.filter { it.isSelected }.map { it.fromTime })

        // Position 1 is Monday's 13:00-18:00 slot.
        tap(dialog.binding.rvTimeSlots, 1)
        assertTrue(waitFor { dialog.times.map { it.isSelected } == listOf(false, true) })

        dialog.binding.btnChoose.tap()
        // Runs the callback and the dismiss posted by the button.
        shadowOf(Looper.getMainLooper()).idle()

        // The model takes Monday's date, the date label joined with the slot's times (Mon 07.01
        // plus 13:00-18:00), and the tapped slot's from and to.
        assertEquals(CallCourierTransitionModel("2030-01-07", "Mon 07.01 13:00-18:00", "13:00", "18:00"), chosen)
        // The dialog is no longer added: handing back the choice dismissed it.
        assertFalse(dialog.isAdded)
    }
}
