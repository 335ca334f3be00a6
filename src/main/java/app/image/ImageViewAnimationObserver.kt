/*
 * Plays an ImageView's animatable drawable only while the observed lifecycle is started, and stops
 * it otherwise. Lifecycle callbacks flip the started flag and then reapply it. setDrawable stops
 * the outgoing animation before swapping in the new drawable, so the replaced drawable does not
 * keep running. Equality is based on the wrapped view, so two observers of the same view count as
 * duplicates in hashed collections.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ImageViewAnimationObserver(
    private val imageView: ImageView
) : DefaultLifecycleObserver {

    private var started: Boolean = false

    fun updateAnimationState() {
        // Drawables that are not Animatable, or a null drawable, are ignored.
        val animatable = imageView.drawable as? Animatable ?: return
        if (started) animatable.start() else animatable.stop()
    }

    fun setDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimationState()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ImageViewAnimationObserver && imageView == other.imageView)
    }

    override fun hashCode(): Int = imageView.hashCode()

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimationState()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimationState()
    }
}
