/*
 * Records finger strokes into one Path that is both painted on screen and rendered into an
 * exported bitmap. onTouchEvent extends the path, calls invalidate so onDraw repaints it, and on
 * each finger lift calls the listener with true. signatureBitmap draws the same path with the same
 * paint onto white, so the export matches what was shown. clear resets the path without calling
 * the listener; in this class the listener is only ever called with true.
 */
package app.createparcel.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The pad the sender signs on: finger strokes are drawn as a path; each finished stroke reports
 * "signed" to the listener.
 */
class SignaturePadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val path = Path()
    /**
     * One paint serves both onDraw and signatureBitmap, so a change here changes the screen and
     * the export together.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
    }
    private var onSigned: ((Boolean) -> Unit)? = null

    /** The drawn signature on a white background, the size of the pad. */
    val signatureBitmap: Bitmap
        get() {
            // createBitmap throws for a zero width or height, so before layout the pad gives a 1x1
            // white bitmap instead of failing.
            val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
            return bitmap
        }

    fun setOnSignedListener(listener: (Boolean) -> Unit) {
        onSigned = listener
    }

    fun clear() {
        path.reset()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the first pointer's down, move and up match; a second finger's pointer events and
        // ACTION_CANCEL return false and leave the path as it is.
        when (event.action) {
            // Each new touch starts a separate subpath, so strokes stay unconnected.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                onSigned?.invoke(true)
            }
            else -> return false
        }
        invalidate()
        return true
    }
}
