/*
 * Replaces any earlier click listener of the view with a debounced one.
 */
package app.ui.util

import android.view.View

/**
 * Runs action on a click, ignoring further clicks within half a second of the last one handled.
 */
fun View.viewSafeClick(action: () -> Unit) {
    setOnClickListener(DebouncedClickListener(500L, action))
}
