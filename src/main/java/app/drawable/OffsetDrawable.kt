/*
 * Wraps another drawable and draws it moved vertically on the canvas, while alpha, color filter
 * and intrinsic size pass straight through to the wrapped drawable.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class OffsetDrawable(
    private val drawable: Drawable,
    private val verticalOffset: Float
) : Drawable() {

    override fun draw(canvas: Canvas) {
        val vCenter = canvas.height / 2
        val dVHeight = drawable.intrinsicHeight / 2
        val e2 = verticalOffset / 2
        // Saving before the translate and restoring after drawing keeps the shift from leaking
        // into whatever is drawn on this canvas next.
        canvas.save()
        // Moves up by half the canvas height, then down by half the drawable height and half the
        // offset; e.g. canvas 100, drawable 20, offset 10 gives -50 + 10 + 5 = -35. The two halved
        // heights use integer division.
        val length = -vCenter + dVHeight + e2
        canvas.translate(0.0f,  length)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        drawable.setAlpha(alpha)
    }
    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.setColorFilter(colorFilter)
    }
    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }
    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth
    }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }
}
