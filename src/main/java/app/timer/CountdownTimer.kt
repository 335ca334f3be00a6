/*
 * The caller still starts the timer with start().
 */
package app.timer

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

/**
 * Counts down [total] milliseconds, reporting the time left on each [tick] as two-digit hours,
 * minutes and seconds.
 */
class CountdownTimer(
    private val onTickListener: (String?, String?, String?) -> Unit,
    private val onFinishListener: () -> Unit,
    total: Int,
    tick: Long,
) : CountDownTimer(total.toLong(), tick) {

    override fun onTick(millisUntilFinished: Long) {
        // Milliseconds are truncated to whole seconds. For example, 3,723,500 ms gives 3723 s,
        // which is reported as 01, 02 and 03.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        // Hours do not wrap, so 100 hours or more give three digits.
        onTickListener("%02d".format(seconds / 3600), "%02d".format(seconds / 60 % 60), "%02d".format(seconds % 60))
    }

    override fun onFinish() = onFinishListener()
}
