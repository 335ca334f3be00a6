/*
 * Shows a map marker that can be lifted and set down with a short animation. The constructor
 * inflates customer_marker_layout and keeps the marker and shadow images in a NavArgsLazy. Raise
 * and lower read the images from it and flip the shared raised flag, so a repeated call in the
 * same direction does nothing.
 */
package com.elmelix.meestcore.presentation.customView.map

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmelix.meestcore.R
import db.NavArgsLazy
import utils.DimenUtils
import views.ViewFinder

class CustomMarkerPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? =
        null) : FrameLayout(context, attrs) {
    private var raised = false
    private val binding: NavArgsLazy

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.customer_marker_layout, this, false)
        this.addView(view)
        val ivMarker = view.findRequired<ImageView>(R.id.iv_marker)
        val ivShadow = view.findRequired<ImageView>(R.id.iv_shadow)
        this.binding =
                NavArgsLazy(view as ConstraintLayout, ivMarker, ivShadow, 27)
        this.isInEditMode
    }

    /**
     * Throws NullPointerException with the resource name when ViewFinder finds no such child, so a
     * layout lacking iv_marker or iv_shadow fails in the constructor.
     */
    private fun <A : View> View.findRequired(@IdRes id: Int): A {
        @Suppress("UNCHECKED_CAST")
        return ViewFinder.findChildView(this, id) as A? ?: throw NullPointerException(
                "Missing required view with ID: " + this.getResources().getResourceName(id)
        )
    }

    /**
     * Undoes raise: the marker slides back to translationY 0 over 200 ms, and the shadow returns
     * to 40 wide by 20 high via DimenUtils.dpToPx.
     */
    fun lower() {
        if (this.raised) {
            val binding = this.binding
            val animator = ObjectAnimator.ofFloat(binding.ivMarker, "translationY", 0.0f)
            animator.setDuration(200L)
            animator.start()
            val ivShadow = binding.ivShadow
            val params = ivShadow.layoutParams as FrameLayout.LayoutParams
            params.height = DimenUtils.dpToPx(20)
            params.width = DimenUtils.dpToPx(40)
            ivShadow.layoutParams = params
            this.raised = false
        }
    }

    /**
     * The marker rises by 50 pixels (translationY -50) in 200 ms while the shadow shrinks to 10 by
     * 10, so the marker seems to hover above its spot.
     */
    fun raise() {
        if (!this.raised) {

            val binding = this.binding
            val animator = ObjectAnimator.ofFloat(binding.ivMarker, "translationY",
                    -50.0f)
            animator.setDuration(200L)
            animator.start()
            val ivShadow = binding.ivShadow
            val params = ivShadow.layoutParams as FrameLayout.LayoutParams
            params.height = DimenUtils.dpToPx(10)
            params.width = DimenUtils.dpToPx(10)
            ivShadow.layoutParams = params
            this.raised = true
        }
    }
}
