/*
 * setAction attaches a plain listener with no click debouncing, and the action's result is
 * ignored.
 */
package views

import android.view.View
import app.ui.util.hideView

fun View.hide() = hideView()

// The view's click runs the action.
fun View.setAction(action: () -> Any?) {
    setOnClickListener { action() }
}
