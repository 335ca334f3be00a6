/*
 * Both fades last 200 ms and animate only alpha; visibility is set around them.
 */
package app.ui.util

import android.view.View

// The pick-up point chooser's fades (ChoosePudoUiCallback): fadeIn takes a view out of sight
// (the progress bar once the list is there, the empty views while it loads), fadeOut brings one
// in (the city label with its new text).

private const val FADE_DURATION = 200L

fun View.fadeIn() {
    // The view goes GONE only when the animation ends, and its alpha is left at 0.
    animate().alpha(0f).setDuration(FADE_DURATION).withEndAction { visibility = View.GONE }.start()
}

fun View.fadeOut() {
    // Starting from 0 makes the fade run the full range, even for a view that was already visible.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_DURATION).start()
}
