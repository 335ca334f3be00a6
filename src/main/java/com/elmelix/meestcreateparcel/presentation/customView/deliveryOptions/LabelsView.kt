/*
 * Shows a card's labels as a horizontal run of colored single-line pills, where each later pill
 * overlaps the right end of the one before it. setupData rebuilds all children from labelList on
 * every call. It wraps each label in its own container; createLabelContainer gives that container
 * the overlapping margin, and createLabel sizes the padding and colors the background. The whole
 * view is hidden when there are no labels.
 */
package com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.LabelItemModel
import utils.DimenUtils

class LabelsView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        orientation = HORIZONTAL
    }

    fun setupData(model: DeliveryMiles.DeliveryOptionCardUi){
        this.removeAllViews()

        // This is computed once, before the loop. A single label is also the last one, so either
        // flag gives it the same 26dp right padding.
        val isOneLabel = model.labelList.size == 1
        model.labelList.forEachIndexed { index, labelItem ->

            val firstLabel = index == 0
            val lastLabel = index == model.labelList.size -1
            val labelContainer = createLabelContainer(firstLabel)
            labelContainer.addView(createLabel(labelItem,isOneLabel,lastLabel))
            this.addView(labelContainer)
        }

        // Visibility is set after the rebuild. An empty list leaves no children and marks the view
        // GONE, so it takes no space.
        this.visibility = if(model.labelList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Each label gets its own container so the negative margin can be applied per label.
     */
    private fun createLabelContainer(firstLabel: Boolean): LinearLayout {
        return LinearLayout(context).apply {
            this.orientation = HORIZONTAL

            this.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Following labels overlap the previous one
                if (!firstLabel)
                    // Later children are drawn over earlier ones, so each label's left edge covers
                    // the last 34dp of the previous label.
                    this.setMargins(DimenUtils.dp(-34), 0, 0, 0)
            }
        }
    }

    private fun createLabel(labelItem: LabelItemModel,isOneLabel: Boolean, lastLabel: Boolean): TextView {
         return TextView(context).apply {
            this.setSingleLine()
            this.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // A label with a successor gets 44dp of right padding, and 34dp of it lies under the
            // next label, leaving 10dp visible after the text. A last or only label has nothing
            // over it, so it gets 26dp.
            this.setPadding(
                DimenUtils.dp(18),
                DimenUtils.dp(5),
                if(isOneLabel || lastLabel) DimenUtils.dp(26) else DimenUtils.dp(44),
                DimenUtils.dp(5),)
            this.text = labelItem.name
            // The text appearance is applied before the color, so white wins over any color the
            // style might set.
            this.setTextAppearance(com.elmelix.meestcore.R.style.TextAppearance_Inter_700_10)
            this.setTextColor(ContextCompat.getColor(context,R.color.white))
            // mutate() gives this label its own drawable state, so setColor does not recolor other
            // views that use the same bubble resource.
            val drawable = ContextCompat.getDrawable(context, com.elmelix.meestcore.R.drawable.bg_bubble_message_67h_20r)?.mutate()
            // The label color is applied only when the background is a GradientDrawable; otherwise
            // the resource keeps its own color.
            if (drawable is GradientDrawable) {
                drawable.setColor(ContextCompat.getColor(context,labelItem.colorId))
            }
            this.background = drawable
            this.gravity = Gravity.CENTER
        }
    }

}
