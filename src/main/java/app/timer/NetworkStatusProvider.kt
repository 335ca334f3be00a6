/*
 * Starts a countdown of the given number of seconds that ticks once a second, passing the tick and
 * finish callbacks to CountdownTimer.
 */
package app.timer

import java.util.concurrent.TimeUnit

class NetworkStatusProvider {
    var timer: CountdownTimer? = null
    fun startCountdown(timeInSeconds: Int, onTick: (String?, String?, String?) -> Unit, onFinish: () -> Unit) {
        // Seconds become milliseconds by multiplying by 1000, so 90 gives 90000.
        timer = CountdownTimer(onTickListener = onTick, onFinishListener = onFinish, total = timeInSeconds * 1000, tick = TimeUnit.SECONDS.toMillis(1))
        timer?.start()
    }
}
