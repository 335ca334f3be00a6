/*
 * Redraws an SmsStateMapper on each animation frame. Every kind value takes the same path and
 * calls invalidate, so the view repaints with the paint values the animator just changed.
 */
package app.ui.symbol

import android.animation.ValueAnimator

class InvalidateListener(
    private val view: SmsStateMapper,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                view.invalidate()
            }

            1 -> {
                view.invalidate()
            }

            else -> {
                view.invalidate()
            }
        }
    }
}
