/*
 * Mutable shape settings with defaults: rectangle, zero radius and stroke width, and colours 0,
 * which as an ARGB int is fully transparent.
 */
package app.drawable

import com.elmelix.meestcore.common.utils.viewUtils.DrawableShape

/**
 * The look of a shape drawable as it is being built: its shape (the enum order matches
 * GradientDrawable's shape constants), corner radius, fill and stroke.
 */
class DrawableShapeHolder {
    var shape: DrawableShape = DrawableShape.RECTANGLE
    var cornerRadius: Int = 0
    var fillColor: Int = 0
    var strokeWidth: Int = 0
    var strokeColor: Int = 0
}
