/*
 * Short extension wrappers for dismissing a date picker and setting a sheet's state.
 */
package home.listener

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.MaterialDatePicker

// The click dispatcher's shrunk library calls.

/** The picker closes (OnClickDispatcher 6). */
internal fun MaterialDatePicker<*>.q() = dismiss()

/** The sheet goes to [state] (BottomSheetBehavior.STATE_EXPANDED = 3). */
internal fun BottomSheetBehavior<*>.L(state: Int) {
    // Dragging or settling states make BottomSheetBehavior throw IllegalArgumentException.
    this.state = state
}
