/*
 * Glide calls the target back with the drawable loaded at size by size.
 */
package app.text

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a loaded icon, size pixels square, at the start of textView; placeholder is shown while it
 * loads or when it is cleared.
 */
class ImageSpanTarget(
    private val size: Int,
    private val textView: TextView,
    private val placeholder: Drawable?
) : CustomTarget<Drawable>(size, size) {

    init {
        // The placeholder is set at construction, so the text shows it before the load starts.
        show(placeholder)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        show(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Glide's placeholder argument is ignored, and the one given at construction is shown
        // instead.
        show(this.placeholder)
    }

    private fun show(drawable: Drawable?) {
        // setCompoundDrawablesRelative draws nothing for a drawable with empty bounds, so the
        // bounds must be set first.
        drawable?.setBounds(0, 0, size, size)
        textView.setCompoundDrawablesRelative(drawable, null, null, null)
    }
}
