/*
 * Visibility setters: GONE frees the layout space, INVISIBLE keeps it.
 */
package app.ui.util

import android.view.View

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.invisibleView() {
    visibility = View.INVISIBLE
}
