/*
 * Timer event with a private constructor, so DEFAULT is its only instance.
 */
package app.timer

import com.elmelix.meestcore.common.utils.timer.TimerEvent

class TimerCancelledEvent private constructor() : TimerEvent() {

    companion object {
        val DEFAULT = TimerCancelledEvent()
    }
}
