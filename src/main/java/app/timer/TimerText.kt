/*
 * Writes the remaining seconds as a zero-minute label and makes the view tappable only when the
 * countdown is finished.
 */
package app.timer

import android.widget.TextView

/**
 * Shows the seconds left before a new code may be asked for; once the countdown is over the text
 * reads 00:00 and becomes tappable.
 */
fun setTimerText(view: TextView, seconds: Long, isFinished: Boolean) {
    // For example, 7 seconds reads 00:07.
    view.text = "00:%02d".format(seconds)
    view.isEnabled = isFinished
}
