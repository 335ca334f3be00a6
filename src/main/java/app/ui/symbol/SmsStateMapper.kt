/*
 * A custom View that draws one cell of a code-entry field: a shadowed, filled rounded rectangle, a
 * normal or error border, and either a symbol or a "|" cursor. Assigning state sets the text color
 * and starts an alpha animation on textPaint. When the two border colors differ, it also animates
 * borderPaint's color, and every frame is redrawn through InvalidateListener. onLayout insets
 * contentRect so the stroke and shadow fit inside the view. The repeating cursor animator is
 * cancelled on detach and restarted on attach.
 */
package app.ui.symbol

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.Size
import android.view.View

import androidx.core.content.ContextCompat

import com.elmelix.meestcore.R
import com.elmelix.meestcore.presentation.customView.sms.State
import com.elmelix.meestcore.presentation.customView.sms.SymbolView

class SmsStateMapper(
    context: Context,
    private val style: SymbolView.Style,
    showCursor: Boolean
) : View(context) {

    /**
     * The initial state only sets isError, and it takes that value from the constructor's
     * showCursor argument.
     */
    var state = State(isError = showCursor)
        set(value) {
            // An equal state returns early, so no animation restarts.
            if (field == value) return
            field = value
            // The previous alpha animator is cancelled first so two animators never drive
            // textPaint's alpha at once.
            cursorAnimator?.cancel()
            val paint = textPaint
            val targetAlpha: ObjectAnimator
            when {
                // For an empty, active cell with the cursor shown, the keyframes 255, 255, 0, 0
                // run over 500 ms after a 200 ms delay and then reverse, repeating forever. The
                // cursor holds visible, fades, holds hidden, then plays back.
                value.symbol == null && value.isActive && showCursor -> {
                    paint.color = style.borderColorActive
                    targetAlpha = ObjectAnimator.ofInt(paint, "alpha", 255, 255, 0, 0).apply {
                        duration = 500L
                        startDelay = 200L
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.REVERSE
                        addUpdateListener(InvalidateListener(this@SmsStateMapper, 0))
                    }
                }
                else -> {
                    paint.color = style.textColor
                    targetAlpha =
                        ObjectAnimator.ofInt(paint, "alpha", if (value.symbol == null) 255 else 127, if (value.symbol != null) 255 else 0).apply {
                            duration = 100L
                            addUpdateListener(InvalidateListener(this@SmsStateMapper, 1))
                        }
                }
            }
            cursorAnimator = targetAlpha
            cursorAnimator?.start()

            // The border fades from the inactive to the active color when the new state is active,
            // and the other way otherwise. It is skipped when both colors are the same.
            if (style.borderColor != style.borderColorActive) {
                ObjectAnimator.ofObject(borderPaint, "color", ArgbEvaluator(),
                    if (field.isActive) style.borderColor else style.borderColorActive,
                    if (field.isActive) style.borderColorActive else style.borderColor
                ).apply {
                    duration = 200L
                    addUpdateListener(InvalidateListener(this@SmsStateMapper, 2))
                    start()
                }
            }
        }
    /**
     * shadowRadius sets both the fill shadow's blur and part of the content inset.
     */
    private val shadowRadius = style.shadow
    private val cornerRadius = style.borderCornerRadius
    private val showCursor inline get() = style.showCursor
    private val contentRect = RectF()
    private val fillPaint = Paint().apply {
        color = this@SmsStateMapper.style.backgroundColor
        this.style = Paint.Style.FILL
        setShadowLayer(shadowRadius, 0F, 0F, Color.LTGRAY)
    }
    private val borderPaint = Paint().apply {
        isAntiAlias = true
        color = this@SmsStateMapper.style.borderColor
        this.style = Paint.Style.STROKE
        strokeWidth = this@SmsStateMapper.style.borderWidth.toFloat()
    }
    private val errorBorderPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.symbol_view_error_border_color)
        this.style = Paint.Style.STROKE
        strokeWidth = this@SmsStateMapper.style.borderWidth.toFloat()
    }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = this@SmsStateMapper.style.textColor
        textSize = this@SmsStateMapper.style.textSize.toFloat()
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }
    /**
     * The bounds of "0" are measured once at the style's text size, and their height is used to
     * centre every symbol vertically.
     */
    private val charBounds = Rect().let {
        textPaint.getTextBounds("0", 0, 1, it)
        Size(it.width(), it.height())
    }
    /**
     * cursorAnimator holds the latest alpha animator so the next state change or detach can cancel
     * it.
     */
    private var cursorAnimator: ObjectAnimator? = null

    //<editor-fold desc="View.">

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint)
        // An error state draws the error border instead of the normal border.
        if (state.isError) {
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, errorBorderPaint)
        } else {
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, borderPaint)
        }
        // The cursor takes priority over a stored symbol, and the alpha animation decides whether
        // it shows.
        val symbol = when {
            state.isActive && showCursor -> "|"
            state.symbol == null -> ""
            else -> state.symbol.toString()
        }
        // contentRect starts at the inset, so half its width plus the inset is the view's centre.
        // With a width of 100, stroke 2 and shadow 4, the inset is 5 and x = 45 + 1 + 4 = 50. The
        // baseline is placed half a glyph height below the centre.
        canvas.drawText(
            symbol,
            contentRect.width() / 2 + borderPaint.strokeWidth / 2 + shadowRadius,
            contentRect.height() / 2 + charBounds.height / 2 + borderPaint.strokeWidth / 2 + shadowRadius,
            textPaint
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Half the stroke width is added because a stroke is drawn centred on the rectangle's
        // edge.
        val inset = borderPaint.strokeWidth / 2 + shadowRadius
        contentRect.left = inset
        contentRect.top = inset
        contentRect.right = measuredWidth - inset
        contentRect.bottom = measuredHeight - inset
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec sizes are used whatever their mode, so the parent alone decides the cell size.
        val symbolWidth = MeasureSpec.getSize(widthMeasureSpec)
        val symbolHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(symbolWidth, symbolHeight)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only an infinite cursor animator that is not already running is restarted. A finished
        // fade is not replayed.
        cursorAnimator?.takeIf { it.repeatCount == ObjectAnimator.INFINITE && !it.isStarted }?.start()
    }

    override fun onDetachedFromWindow() {
        cursorAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    //</editor-fold>
}
