/*
 * Two names for one ViewUtils lookup; both always return the same value.
 */
package app.ui.util

import android.view.View

/** The view's top within its scroll container (ViewUtils.getScrollPosition). */
fun View.locationOf(): Int = ViewUtils.getScrollPosition(this)

fun View.scrollPosition(): Int = ViewUtils.getScrollPosition(this)
