/*
 * Shows a view with a circular reveal from its center, the radius growing from 0 to the larger of
 * its width and height over duration. It does nothing while the view is detached.
 */
package ui.reveal

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.max

class CircularRevealRunnable(private val view: View, private val duration: Long) : Runnable {
    override fun run() {
        if (view.isAttachedToWindow) {
            view.visibility = View.VISIBLE
            var anim = ViewAnimationUtils.createCircularReveal(
                view,
                view.width/2
                , view.height / 2,
                0f,
                max(view.width,view.height).toFloat()
            )
            anim.duration=duration
            anim.start()
        }
    }
}
