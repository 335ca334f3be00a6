/*
 * Counts finished animations in a shared counter; when the count equals the overlay's item count,
 * it clears the overlay's running flag and runs the completion action.
 */
package ui.sharedmorph

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import app.deliveryoptions.MiddleMileResetAction
import kotlin.jvm.internal.Ref

class OverlayEndListener(
    private val finishedCount: Ref.IntRef,
    private val overlay: MorphOverlay,
    private val onComplete: MiddleMileResetAction
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        finishedCount.element += 1
        // Only the end that brings the count to exactly items.size fires completion; any later end
        // passes it and does nothing.
        if (finishedCount.element == overlay.items.size) {
            overlay.running = false
            onComplete()
        }
    }
}
