/*
 * Each tick's three strings are parsed to Long. For example, "01", "05", "09" becomes OnTick(1, 5,
 * 9).
 */
package app.callbacks

import com.elmelix.meestcore.common.utils.timer.TimerEvent

/**
 * Countdown ticks of the wizard's phone check (kind 0): each tick's hours, minutes and seconds go
 * to the screen as a timer event.
 */
class TimerTickCallback(
    private val viewModel: PhoneVerificationViewModel,
    private val kind: Int,
) : (String?, String?, String?) -> Unit {

    override fun invoke(hours: String?, minutes: String?, seconds: String?) {
        when (kind) {
            // A null part fails on !! and a non-numeric part throws NumberFormatException, both
            // before any event is set.
            0 -> viewModel.messageEvents.value = TimerEvent.OnTick(hours!!.toLong(), minutes!!.toLong(), seconds!!.toLong())
            else -> throw IllegalArgumentException("No tick callback of kind $kind")
        }
    }
}
