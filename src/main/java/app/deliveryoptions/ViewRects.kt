/*
 * Maps the view's own bounds into root's coordinates with offsetDescendantRectToMyCoords.
 */
package app.deliveryoptions

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** This view's bounds in [root]'s coordinates, or null when the view is not laid out under root. */
fun View.getRectRelativeTo(root: ViewGroup): Rect? {
    // An unmeasured view has zero size and gives null.
    if (width == 0 || height == 0) return null
    val rect = Rect(0, 0, width, height)
    return try {
        root.offsetDescendantRectToMyCoords(this, rect)
        rect
    } catch (e: IllegalArgumentException) {
        null
    }
}
