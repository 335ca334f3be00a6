/*
 * Opens a pick-up point's details from the map tab's list and checks what its bottom sheet shows
 * and what its buttons start. Each test reaches the map through mapTabAtKrakow and taps a list
 * row. It then builds LocationDetailsActivity from the intent that home started, because
 * Robolectric records started activities without launching them. The sheet is read through
 * details.binding.sheet, and its state is driven through bottomSheetBehavior. Taps go through the
 * shared tap helper, except the back arrow, which gets raw motion events through the window, and
 * started intents are read back with started().
 */
package com.elmelix.meesthome

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcreateparcel.idle
import com.elmelix.meestcreateparcel.rowAt
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppTest
import start.settle
import start.tap
import java.util.Locale

/**
 * A pick-up point's details from the map tab's list: the point's name, distance, address and hours show, and
 * Directions opens the maps app at the point, whatever the device's locale.
 */
class PudoDetailsTest : AppTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen (Robolectric's lines of text are twice a phone's)
    fun aPointsRowShowsItsDetailsWhoseDirectionsOpenTheMapsAppAtThePoint() {
        val (home, map) = mapTabAtKrakow()
        // Index 1 of the adapter's list is the row tapped next; the whole item is kept to compare
        // its name, distance and address.
        val point = map.adapter.currentList[1]!!
        map.viewBinding.content.recyclerView.rowAt(1).tap()
        // The activity is built from the intent home started, so it gets whatever extras the
        // tapped row put there.
        val details = Robolectric.buildActivity(LocationDetailsActivity::class.java, started(home)).setup().get()
        val sheet = details.binding.sheet
        // The sheet's fields fill in after setup, so this waits for the name to match the tapped
        // point.
        settle { sheet.name.text.toString() == point.name }
        assertEquals(listOf(point.distance, point.address), listOf(sheet.distance.text.toString(), sheet.address.text.toString()))
        // Only the first hours row is checked; getChildAt(0) needs at least one hours row to
        // exist.
        val shown = listOf(sheet.name, sheet.distance, sheet.address, sheet.tvHoursTitle, sheet.llHoursContainer.getChildAt(0),
            sheet.btnNavigateCollapsed, sheet.btnNavigate)
        assertTrue(shown.all { it.isShown && it.height > 0 })
        // The sheet opens collapsed, its Directions on the screen (the rest shows as the user pulls the sheet up).
        val top = IntArray(2).also { sheet.btnNavigateCollapsed.getLocationInWindow(it) }[1]
        assertTrue(top + sheet.btnNavigateCollapsed.height <= details.window.decorView.height)

        // A device with Google Maps; Directions opens it at the point's coordinates, written with decimal dots.
        val maps = ComponentName("com.google.android.apps.maps", "Maps")
        // Registers an activity that answers ACTION_VIEW for geo: URIs, so the app's Directions
        // intent resolves to that package.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        val locale = Locale.getDefault()
        // A German default locale formats decimals with commas, so the expected dots show the
        // coordinates are formatted regardless of the default locale; finally restores the old
        // locale even if the tap throws.
        Locale.setDefault(Locale.GERMANY) // writes 52,220000
        try {
            sheet.btnNavigateCollapsed.tap()
        } finally {
            Locale.setDefault(locale)
        }
        val started = started(details)
        assertEquals(Intent.ACTION_VIEW to maps.packageName, started.action to started.`package`)
        // The same six-decimal coordinates serve as both the map centre and the query, with zoom
        // 16.0.
        assertEquals("geo:52.220000,21.000000?z=16.0&q=52.220000,21.000000", started.dataString)
    }

    /** On Robolectric's small default screen, the sheet pulled up scrolls down to its support phone and its bottom Directions. */
    @Test
    fun theSheetPulledUpOnASmallScreenScrollsToItsPhoneAndDirections() {
        val (home, map) = mapTabAtKrakow()
        // first throws if no listed point has a support phone, so the test fails before any tap.
        val point = map.adapter.currentList.first { it!!.supportPhoneNumbers.isNotEmpty() }!!
        // The row index is the point's position in the adapter list, so the tapped row is that
        // point.
        map.viewBinding.content.recyclerView.rowAt(map.adapter.currentList.indexOf(point)).tap()
        val details = Robolectric.buildActivity(LocationDetailsActivity::class.java, started(home)).setup().get()
        val sheet = details.binding.sheet
        settle { sheet.llCallSupportContainer.childCount > 0 }
        // Setting the state directly expands the sheet without a drag; the next settle waits until
        // the behavior reports the new state.
        details.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED // the user pulls the sheet up
        settle { details.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        // Walks up the parent chain from the bottom Directions to the nearest NestedScrollView and
        // scrolls it to its end; first throws if Directions has no such ancestor.
        generateSequence(sheet.btnNavigate.parent) { it.parent }.filterIsInstance<NestedScrollView>().first().fullScroll(View.FOCUS_DOWN)
        idle()
        val phone = sheet.llCallSupportContainer.getChildAt(0)
        for (view in listOf(phone, sheet.btnNavigate)) {
            val top = IntArray(2).also { view.getLocationInWindow(it) }[1]
            // Each view must lie fully inside the window's height: its top at or below 0 and its
            // bottom at or above the decor view's bottom edge.
            assertTrue(top >= 0 && top + view.height <= details.window.decorView.height)
        }
        phone.tap()
        // The dial intent carries the point's first support number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL to "tel:${point.supportPhoneNumbers[0]}", started(details).let { it.action to it.dataString })
        sheet.btnNavigate.tap()
        // The expanded sheet's Directions puts the coordinates on the clipboard as "lat, lng";
        // this waits until the clip's first item has that text.
        settle { app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text == "${point.lat}, ${point.lng}" }
    }

    /** The sheet pulled up, the back arrow is still tapped (through the window, as a finger does) and closes the details. */
    @Test
    fun theBackArrowClosesTheDetailsWithTheSheetPulledUp() {
        val (home, map) = mapTabAtKrakow()
        map.viewBinding.content.recyclerView.rowAt(1).tap()
        val details = Robolectric.buildActivity(LocationDetailsActivity::class.java, started(home)).setup().get()
        settle { details.binding.sheet.name.text.isNotEmpty() }
        details.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED // the user pulls the sheet up
        settle { details.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        val back = details.binding.ivBack
        assertTrue(back.isShown && back.width > 0)
        val at = IntArray(2).also { back.getLocationInWindow(it) }
        // The touch lands at the arrow's centre: its window position plus half its width and half
        // its height.
        val (x, y) = at[0] + back.width / 2f to at[1] + back.height / 2f
        val now = SystemClock.uptimeMillis()
        // DOWN and UP share one timestamp; dispatching them to the decor view lets the window's
        // own hit testing choose the target, so a view covering the arrow would take the touch.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            details.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        // The details count as closed once isFinishing turns true after finish is called.
        settle { details.isFinishing }
    }
}
