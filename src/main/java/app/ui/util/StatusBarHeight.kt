/*
 * Reads the platform's own dimension by name at run time.
 */
package app.ui.util

import android.content.Context

/** The status bar's height in pixels, as the system resources give it; 0 where they give none. */
fun statusBarHeight(context: Context): Int {
    // getIdentifier gives 0 when no such resource exists, and that falls through to 0 below.
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
