/*
 * Aliases that set VISIBLE or GONE through the ViewVisibility extensions.
 */
package app.ui.util

import android.view.View

/** The delivery options callbacks' names for [showView] and [hideView]. */
fun View.show() = showView()

fun View.hide() = hideView()
