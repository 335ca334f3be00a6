/*
 * Holds the appearance settings for one code cell: its sizes, border width and text size in
 * pixels, its colors as packed color ints, and its corner radius and shadow as floats.
 */
package com.elmelix.meestcore.presentation.customView.sms

import androidx.annotation.ColorInt
import androidx.annotation.Keep

class SymbolView {
    /**
     * Only showCursor has a default, so every other field must be passed in.
     */
    @Keep
    data class Style(
        val showCursor: Boolean = false,
        val width: Int,
        val height: Int,
        @ColorInt val backgroundColor: Int,
        @ColorInt val borderColor: Int,
        @ColorInt val borderColorActive: Int,
        val borderWidth: Int,
        val borderCornerRadius: Float,
        @ColorInt val textColor: Int,
        val textSize: Int,
        val shadow: Float,
    )
}
