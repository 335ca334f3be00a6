/*
 * Value key pairing a drawable with a visibility flag, equal when both the drawable and the flag
 * are equal.
 */
package app.util2

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableKey constructor(drawable: BitmapDrawable, val visible: Boolean) {

    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableKey &&
            this.drawable == other.drawable &&
            this.visible == other.visible
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        // For example, visible true adds Boolean's hash 1231, giving 31 times the drawable hash
        // plus 1231.
        result = 31 * result + visible.hashCode()
        return result
    }
}
