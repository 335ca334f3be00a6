/*
 * Wraps ContextCompat.getDrawable, so callers get a nullable Drawable resolved against the
 * context's theme.
 */
package resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Reads resources through a context (the chooser's near-me and city icons).
 */
object ContextResources {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
