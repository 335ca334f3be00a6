/*
 * Paragraph style that holds a bullet drawable wrapped with a vertical offset.
 */
package spans

import android.graphics.drawable.Drawable
import android.text.style.ParagraphStyle
import app.drawable.OffsetDrawable

class BulletSpan(bulletDrawable: Drawable, verticalOffset: Float) : ParagraphStyle {
    val bulletSpan: OffsetDrawable

    init {
        bulletSpan = OffsetDrawable(bulletDrawable, verticalOffset)
        bulletDrawable.setBounds(0, 0, bulletDrawable.intrinsicWidth, bulletDrawable.intrinsicHeight)
        // The wrapper gets the inner drawable's intrinsic size, so both drawables have the same
        // bounds.
        bulletSpan.setBounds(0, 0, bulletDrawable.intrinsicWidth, bulletDrawable.intrinsicHeight)
    }
}
