/*
 * Collects the header's appearance from the view's XML attributes, resolved through the theme,
 * into one mutable data class. Each property's default value reads one entry of styledAttrs by
 * index. When an attribute is absent, that read falls back to a companion constant or, for the two
 * colours, to an app colour resource. CreationProgressView builds one instance in its init and
 * copies the values into its bar, title, subtitle and mode.
 */
package com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.elmelix.meestcreateparcel.R
import resources.StyleableAttributes

// Attribute indices below refer to positions in StyleableAttributes.styleable
@Keep
data class CreationProgressPropertiesModel(
    val context: Context,
    val attrs: AttributeSet?,
    val styledAttrs: TypedArray =
        context.theme.obtainStyledAttributes(attrs, StyleableAttributes.styleable, 0, 0),
    var appBarTitle: String? = styledAttrs.getString(9),
    var appBarSubTitle: String? = styledAttrs.getString(8),
    var appBarType: Int =
        styledAttrs.getInt(6, APP_BAR_TYPE_DEFAULT_VALUE),
    var completedSegments: Int = styledAttrs.getInt(
        0,
        COMPLETED_SEGMENT_DEFAULT_VALUE
    ),
    var segmentsCount: Int =
        styledAttrs.getInt(7, SEGMENT_COUNT_DEFAULT_VALUE),
    var containerDifference: Float = styledAttrs.getFloat(
        2,
        CONTAINER_DIFF_DEFAULT_VALUE
    ),
    var containerColor: Int =
        styledAttrs.getColor(
            1,
            ContextCompat.getColor(
                context,
                R.color.onTintBackground
            )
        ),
    var fillColor: Int = styledAttrs.getColor(
        4,
        ContextCompat.getColor(
            context,
            R.color.progressBarFillColor
        )
    ),
    var segmentGapWidth: Int = styledAttrs.getDimensionPixelSize(
        5,
        SEGMENT_GAP_WIDTH_DEFAULT_VALUE
    ),
    var cornerRadius: Int = styledAttrs.getDimensionPixelSize(
        3,
        CORNER_RADIUS_DEFAULT_VALUE
    ),
) {

    /**
     * Fallbacks used when the layout leaves an attribute unset.
     */
    companion object {
        /**
         * CreationProgressView maps 0 to TYPE_MIN, so a header with no type attribute shows only
         * the title.
         */
        const val APP_BAR_TYPE_DEFAULT_VALUE = 0
        const val COMPLETED_SEGMENT_DEFAULT_VALUE = 0
        /**
         * A layout that sets no count gets a five-segment bar, since updateProgress only applies
         * counts above zero.
         */
        const val SEGMENT_COUNT_DEFAULT_VALUE = 5
        /**
         * Passed to the bar unchanged as its containerDifference.
         */
        const val CONTAINER_DIFF_DEFAULT_VALUE =0f
        const val SEGMENT_GAP_WIDTH_DEFAULT_VALUE = 0
        const val CORNER_RADIUS_DEFAULT_VALUE = 0
    }

}
