/*
 * Runs the action only if at least intervalMillis have passed since the previous run finished,
 * timed on the monotonic elapsedRealtime clock.
 */
package app.ui.util

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: () -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val elapsed = android.os.SystemClock.elapsedRealtime()
        if (elapsed - lastClickTime < intervalMillis) return
        action()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
