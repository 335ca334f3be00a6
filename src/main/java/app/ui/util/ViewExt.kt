/*
 * Short view extensions for visibility, click wiring, keyboard hiding and parsing shown text into
 * numbers.
 */
package app.ui.util

import android.view.View
import android.widget.TextView

/**
 * GONE also frees the view's space in the layout.
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Each call replaces the view's previous click listener.
 */
fun View.bindingClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.hideKeyboard() {
    ViewUtils.hideKeyboard(this)
}

/** The shown text as a number, or null when it does not parse. */
val TextView.double: Double?
    get() = text.toString().toDoubleOrNull()

/** The text as a number; text that does not parse counts as 0. */
val String.double: Double
    get() = toDoubleOrNull() ?: 0.0
