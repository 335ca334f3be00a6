/*
 * Tests the selection dialog in a bare Robolectric application whose Koin module holds only its
 * view model. The dialog gets its type, its items and a current value as arg1 to arg3. The
 * adapter's current list, read once waitFor settles, shows what the dialog displays after sorting
 * or filtering. A row tap hands the type and the item to confirmCallback and dismisses the dialog.
 */
package com.elmelix.meestcore.presentation.base.dialog.selectionDialog

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import adapters.SelectionAdapter
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.tap

/** The list picker: items shown sorted, narrowed by the typed text, and a tapped item handed back with its type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectionDataDialogTest {

    /**
     * flagEmoji holds a country code here; the checks rely only on these items being equal to
     * themselves.
     */
    private val poland = SelectableDataUi("Poland", flagEmoji = "PL")
    private val canada = SelectableDataUi("Canada", flagEmoji = "CA")
    private val ukraine = SelectableDataUi("Ukraine", flagEmoji = "UA")

    @Before
    fun koin() {
        startKoin { modules(module { viewModel { SelectionViewModel() } }) }
    }

    @After
    fun stop() = stopKoin()

    private fun show(type: SelectionType): SelectionDataDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = SelectionDataDialog().apply {
            arguments = Bundle().apply {
                putSerializable("arg1", type)
                // Passed out of order, so the checks below show that the dialog sorts by name.
                putParcelableArrayList("arg2", arrayListOf(poland, ukraine, canada))
                // arg3 names the current value, yet all three items stay listed.
                putString("arg3", "Poland")
            }
        }
        dialog.show(activity.supportFragmentManager, "selection")
        shadowOf(Looper.getMainLooper()).idle()
        // The layout carries android: attributes only, so the list gets its layout manager here.
        return dialog
    }

    /** The list adapter diffs off the main thread: the main looper is run until the check holds. */
    private fun waitFor(check: () -> Boolean): Boolean {
        // 200 rounds of 10 ms give the diff about two seconds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(10)
        }
        return false
    }

    private val SelectionDataDialog.shown: List<SelectableDataUi>
        get() = (binding.recyclerView.adapter as SelectionAdapter).currentList

    @Test
    fun choosingAnItemHandsBackTheTypeAndTheItemAndCloses() {
        val dialog = show(SelectionType.COUNTRY)
        var chosen: Pair<SelectionType, SelectableDataUi>? = null
        dialog.confirmCallback = { type, item -> chosen = type to item }

        // Sorted by name: Canada, Poland, Ukraine.
        assertTrue(waitFor { dialog.shown == listOf(canada, poland, ukraine) })

        val recycler = dialog.binding.recyclerView
        // Laid out at fixed bounds, so a view holder exists for each row.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        // Position 2 in the sorted list is Ukraine.
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.tap()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SelectionType.COUNTRY to ukraine, chosen)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun typedTextNarrowsTheListIgnoringCase() {
        val dialog = show(SelectionType.COUNTRY)

        // Upper-case AN matches Canada and Poland, whose names hold "an" in lower case, but not
        // Ukraine.
        dialog.binding.searchField.setText("AN")

        assertTrue(waitFor { dialog.shown == listOf(canada, poland) })
    }

    @Test
    fun aSelectionTypeWithoutSearchHidesTheSearchField() {
        val dialog = show(SelectionType.SELECTION_WITHOUT_SEARCH)

        // Only the type differs from the other tests, so the type alone decides whether the field
        // is hidden.
        assertFalse(dialog.binding.searchField.isVisible)
    }
}
