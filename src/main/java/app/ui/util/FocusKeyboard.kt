/*
 * SHOW_IMPLICIT marks the request as not made directly by the user, so the system may decline it.
 */
package app.ui.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

// Focuses the view and opens the soft keyboard for it.
fun View.requestFocusWithKeyboard() {
    // The input method serves the focused view, so focus comes before the show request.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
