/*
 * Moves focus onward from a view.
 */
package ui.focus

import android.view.View

/** The keyboard's "next" quick action of [view] (OnClickDispatcher 4): focus moves to the field below. */
class FocusHandler(private val view: View) {
    fun onNextFastAction() {
        // Does nothing when no focusable view lies below.
        view.focusSearch(View.FOCUS_DOWN)?.requestFocus()
    }
}
