/*
 * Draws a horizontal bar split into equal segments, each drawn as a rounded path. onDraw first
 * draws the slots that are not yet done, inset top and bottom, with containerRectanglePaint. It
 * then draws the first completedSegments slots at full height with fillRectanglePaint. Segment
 * sizes come from the shared model, and both paints must be assigned before the first draw.
 */
package com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress.segmentedBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class SegmentedProgressBar constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {

    /**
     * These are lateinit, so if onDraw runs before they are assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var containerRectanglePaint: Paint
    lateinit var fillRectanglePaint: Paint

    /**
     * onDraw reads the gap, corner radius, count and inset from this model on every pass.
     */
    val model = SegmentedProgressBarPropertiesModel(context)

    /**
     * onDraw reads this field, not model.completedSegments; setting it does not redraw the view by
     * itself.
     */
    var completedSegments: Int = 0

    private fun drawRoundedRect(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint
    ) {
        val path = Path()

        // All corners
        var corner = model.cornerRadius.toFloat()
        // A negative radius is clamped to zero, which gives square left and right ends.
        if (corner < 0) {
            corner = 0f
        }

        val width = right - left
        val height = bottom - top

        // Max corner size = half of the width
        if (corner > width / 2) {
            corner = width / 2
        }

        var diff = height / 2

        // Vertical corner size is capped at 6 px
        if (diff > 6f) {
            diff = 6f
        }

        // These are the straight edges left after the curves; for example, width 88, corner 10 and
        // height 20 give nw 68 and nh 8, because diff is capped at 6.
        val nw = width - 2 * corner
        val nh = height - 2 * diff

        // The path goes round from the right edge over the top, down the left side, along the
        // bottom and back up, using only relative moves.
        path.moveTo(right, top + diff)
        path.rQuadTo(0f, -diff, -corner, -diff)
        path.rLineTo(-nw, 0f)
        path.rQuadTo(-corner, 0f, -corner, diff)
        path.rLineTo(0f, nh)
        path.rQuadTo(0f, diff, corner, diff)
        path.rLineTo(nw, 0f)
        path.rQuadTo(corner, 0f, corner, -diff)
        path.rLineTo(0f, -nh)

        path.close()

        canvas.drawPath(path, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw incomplete segments
        val segmentWidth = getSegmentWidth()
        var i = 0
        var p_left = 0
        var p_right = segmentWidth
        // Unfilled slots are shrunk by containerDifference at both top and bottom, so they look
        // thinner than filled ones.
        val diff = model.containerDifference
        val bottom: Float = (height - diff)
        val count: Int = model.segmentsCount

        while (i < count) {
            if (i >= completedSegments) {
                drawRoundedRect(
                    canvas,
                    p_left.toFloat(), diff.toFloat(), p_right.toFloat(), bottom,
                    containerRectanglePaint
                )
            }

            // Each slot starts one segment plus one gap further right: with width 300, 3 segments
            // and gap 12, the slots span 0 to 88, 100 to 188 and 200 to 288.
            p_left = segmentWidth + (p_left + model.segmentGapWidth)
            p_right =
                segmentWidth + p_left

            ++i
        }

        // Draw completed segments
        val sWidth = getSegmentWidth()
        val c = completedSegments
        var i2 = 0
        var pc_left = 0
        var pc_right = sWidth
        while (i2 < c) {
            drawRoundedRect(
                canvas,
                pc_left.toFloat(), 0f, pc_right.toFloat(), height.toFloat(),
                fillRectanglePaint
            )

            pc_left = sWidth + (pc_left + model.segmentGapWidth)
            pc_right =
                sWidth + pc_left

            ++i2
        }
    }

    private fun getSegmentWidth(): Int {
        // Integer division means the last segment stops one gap short of the right edge, and a
        // segmentsCount of 0 throws ArithmeticException.
        return width / model.segmentsCount - model.segmentGapWidth
    }

}
