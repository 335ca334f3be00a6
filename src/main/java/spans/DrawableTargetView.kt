/*
 * Glide target that loads a square drawable of the given size into a TextView as its left compound
 * drawable, or into an ImageView; if the load fails, it shows the fallback drawable instead.
 */
package spans

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget as SizedTarget
import com.bumptech.glide.request.transition.Transition

class DrawableTargetView(size: Int, view: TextView, drawable: Drawable): SizedTarget<Drawable>(size, size) {
    val view: View
    val drawable: Drawable

    init {
        this.view = view
        this.drawable = drawable
    }

    /**
     * Checks for a TextView first; the ImageView branch runs only when the view is not a TextView.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val imageView = view as? TextView
        if (imageView != null) {
            imageView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
        } else {
            (view as? ImageView)?.setImageDrawable(resource)
        }
    }

    /**
     * Nothing is detached when the load is cleared, so the last drawable stays on the view.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    /**
     * Shows the fallback drawable from the constructor and ignores Glide's error drawable.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        val imageView = view as? TextView
        if (imageView != null) {
            imageView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            (view as? ImageView)?.setImageDrawable(drawable)
        }
    }
}
