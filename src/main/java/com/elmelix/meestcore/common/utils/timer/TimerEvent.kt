/*
 * Base for timer events; OnTick holds hours, minutes and seconds.
 */
package com.elmelix.meestcore.common.utils.timer

import androidx.annotation.Keep

@Keep
abstract class TimerEvent {
    @Keep
    data class OnTick(val hours: Long, val minutes: Long, val seconds: Long) : TimerEvent()
}
