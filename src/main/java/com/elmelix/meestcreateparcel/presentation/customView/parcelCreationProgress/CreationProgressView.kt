package com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.elmelix.meestcreateparcel.R
import app.work.CreationProgressViewBinding
import app.ui.util.invisibleView
import app.ui.util.showView
import app.ui.util.viewSafeClick

/**
 * Vertical header that holds a title, a subtitle, a back or close icon, a support icon and a
 * segmented progress bar, all inflated from one layout binding. Init reads the XML attributes
 * through CreationProgressPropertiesModel. It then sets up the bar, the texts and finally the
 * mode. The mode decides which views show and registers the click handlers. Owners assign the
 * lambda properties to react to icon taps, and they call updateProgress to change the bar.
 */
class CreationProgressView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {
    /**
     * Passing this as the parent inflates the layout's views as children of this header.
     */
    private val binding: CreationProgressViewBinding =
        CreationProgressViewBinding.inflate(LayoutInflater.from(context), this)

     /**
      * Null by default. A tap does nothing until a lambda is assigned, and the lambda is read at
      * tap time, so it may be set after setType.
      */
     var onSupportIconClick: (() -> Unit)? = null
     var onBackIconClick: (() -> Unit)? = null
     var onCloseIconClick: (() -> Unit)? = null
    init {
        orientation = VERTICAL
        // Overrides only the left and bottom padding with dimension resources and keeps the top
        // and right padding from the layout.
        setPadding(
            context.resources.getDimension(R.dimen.marginLeftRight).toInt(),
            paddingTop,
            paddingRight,
            context.resources.getDimension(R.dimen.marginBottom16).toInt()
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundSecondary))
        // Built once here. Its property defaults read the attributes, so the values reflect this
        // view's XML.
        val data = CreationProgressPropertiesModel(context = context, attrs = attrs)
        data.run {
            updateProgress(
                fillColor, containerColor, cornerRadius, segmentGapWidth,
                containerDifference, segmentsCount, completedSegments
            )
            appBarTitle?.let { setTitle(it) }
            appBarSubTitle?.let { setSubTitle(it) }
            // Any value other than 0 or 1, for example 2 or -1, falls through to TYPE_FULL.
            when (appBarType) {
                0 -> setType(CreationProgressType.TYPE_MIN)
                1 -> setType(CreationProgressType.TYPE_HALF)
                else -> setType(CreationProgressType.TYPE_FULL)
            }
        }
    }

    /**
     * Writes the shape values into the bar's model, replaces both paints with new solid-fill Paint
     * objects, then calls invalidate so the bar redraws with them.
     */
    fun updateProgress(
        fillColorV: Int, containerColorV: Int, cornerRadiusV: Int,
        segmentsGapWidthV: Int, containerDiffV: Float, segmentsCountV: Int, completed: Int
    ) {
        with(binding.segProgressBar) {
            // A non-positive count keeps the bar's current segment count
            if (segmentsCountV > 0) model.segmentsCount = segmentsCountV
            model.cornerRadius = cornerRadiusV
            model.segmentGapWidth = segmentsGapWidthV
            model.containerDifference = containerDiffV
            model.completedSegments = completed

            fillRectanglePaint =  Paint().apply {
                color = fillColorV
                style = Paint.Style.FILL
            }
            containerRectanglePaint =  Paint().apply {
                color = containerColorV
                style = Paint.Style.FILL
            }
            // The completed count goes to both the model and the bar's own property.
            completedSegments = completed
            invalidate()
        }
    }

    /**
     * Recolours the bar and marks step segments completed, keeping its shape.
     */
    fun updateProgress(colorActive: Int, colorNotActive: Int, step: Int) {
        // Re-sends the bar's current radius, gap, difference and count, so only the colours and
        // completed count change. colorNotActive becomes the container colour.
        val model = binding.segProgressBar.model
        updateProgress(
            colorActive, colorNotActive, model.cornerRadius, model.segmentGapWidth,
            model.containerDifference, model.segmentsCount, step
        )
    }

    /**
     * The subtitle and the bar always share one visibility, so the subtitle cannot show without
     * the bar.
     */
    fun setSubTitleAndBarVisible(visible: Boolean) = with(binding) {
        tvSubTitle.isVisible = visible
        segProgressBar.isVisible = visible
    }

     fun setType(type: CreationProgressType) {
        // Listeners are set again on every setType call. In each mode, a tap on ivBack calls
        // onBackIconClick.
        setClickListeners(type)
        when (type) {
            CreationProgressType.TYPE_MIN -> {
                binding.tvTitle.showView()
                setSubTitleAndBarVisible(false)
                binding.ivBack.invisibleView()
            }

            CreationProgressType.TYPE_HALF -> {
                binding.tvTitle.showView()
                setSubTitleAndBarVisible(false)
                binding.ivBack.visibility = View.VISIBLE
                // In half mode the back slot shows a close icon, but a tap still routes to
                // onBackIconClick.
                binding.ivBack.setImageResource(R.drawable.ic_close)
            }

            CreationProgressType.TYPE_FULL -> {
                binding.tvTitle.showView()
                // Only the full mode shows the subtitle and the progress bar.
                setSubTitleAndBarVisible(true)
                binding.ivBack.visibility = View.VISIBLE
                binding.ivBack.setImageResource(R.drawable.ic_back)
            }
        }
    }
    private fun setClickListeners(type: CreationProgressType) {
        binding.ivBack.viewSafeClick {
            onBackIconClick?.invoke()
        }
        binding.ivSupport.viewSafeClick {
            onSupportIconClick?.invoke()
        }
    }

     /**
      * Changes only the text. Whether the subtitle shows depends on the mode set by setType.
      */
     fun setSubTitle(subTitleText: String) = with(binding) {
        tvSubTitle.text = subTitleText
    }

     fun setTitle(titleText: String) {
        binding.tvTitle.text = titleText
    }
}
