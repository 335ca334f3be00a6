/*
 * Hands a touch event to the action unless fewer than intervalMillis have passed since the last
 * accepted one. The caller owns the LongRef, so listeners sharing it throttle together.
 */
package app.ui.util

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedTouchListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val action: (MotionEvent) -> Boolean
): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val elapsedTime = SystemClock.elapsedRealtime()
        return if (elapsedTime - lastClickTime.element < intervalMillis) {
            // A rejected event returns false, so it is left unconsumed.
            false
        } else {
            lastClickTime.element = SystemClock.elapsedRealtime()
            action(event!!)
        }
    }
}
