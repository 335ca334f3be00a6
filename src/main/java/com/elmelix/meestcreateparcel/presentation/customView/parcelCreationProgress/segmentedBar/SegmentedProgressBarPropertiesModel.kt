/*
 * Holds the segmented bar's drawing settings as mutable properties that the view reads each time
 * it draws.
 */
package com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress.segmentedBar

import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.elmelix.meestcreateparcel.R

@Keep
data class SegmentedProgressBarPropertiesModel(
    val context: Context,

    var containerColor: Int = ContextCompat.getColor(
        context,
        R.color.mcpTransparent
    ),
    var fillColor: Int = ContextCompat.getColor(
        context,
        R.color.mcpGreen
    ),
    var segmentGapWidth: Int = DEFAULT_SEGMENT_GAP_WIDTH,
    var cornerRadius: Int = DEFAULT_CORNER_RADIUS,
    var segmentsCount: Int = DEFAULT_SEGMENT_COUNT,
    var containerDifference: Float = DEFAULT_CONTAINER_DIFF,
    var completedSegments: Int = DEFAULT_COMPLETED_SEGMENTS
) {
    companion object {
        const val DEFAULT_SEGMENT_GAP_WIDTH = 12
        const val DEFAULT_CORNER_RADIUS = 0
        /**
         * The default is one segment, because zero would make the view's width division throw.
         */
        const val DEFAULT_SEGMENT_COUNT = 1
        const val DEFAULT_CONTAINER_DIFF = 3f
        const val DEFAULT_COMPLETED_SEGMENTS = 0
    }
}
