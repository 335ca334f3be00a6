/*
 * Keyboard action listener whose behaviour is picked by kind, fixed at construction. Only kind 1
 * is handled; it closes the keyboard on "done" and clears the focus of target. Any other kind
 * throws IllegalArgumentException on the first action.
 */
package app.inputfield

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.util.ViewUtils

/**
 * Keyboard action handling; kind 1 (the phone field): "done" hides the keyboard and leaves the
 * field.
 */
class SearchEditorActionListener(private val target: Any, private val kind: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            1 -> {
                // Returning false leaves other actions to the keyboard's default handling.
                if (actionId != EditorInfo.IME_ACTION_DONE) return false
                // The keyboard is hidden through v, while focus is cleared on target, which may be
                // a different view than the edited one.
                ViewUtils.hideKeyboard(v)
                (target as View).clearFocus()
                // true consumes "done", so the keyboard does not also act on it.
                return true
            }
            else -> throw IllegalArgumentException("No editor action of kind $kind")
        }
    }
}
