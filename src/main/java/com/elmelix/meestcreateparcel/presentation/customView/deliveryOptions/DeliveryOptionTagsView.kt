/*
 * Renders a card's tags as a row of small text items that wraps onto new lines when the width runs
 * out. The init block sets up the flex row once. setupData then rebuilds every child from
 * model.tagsList, so each call replaces the previous tags. Each tag carries its own text color and
 * leading icon, and every tag but the last also gets a trailing separator drawable.
 */
package com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import utils.DimenUtils

class DeliveryOptionTagsView @JvmOverloads constructor(context: Context,
                                  attrs: AttributeSet? = null
) : FlexboxLayout(context, attrs, 0) {

    /**
     * Row direction with WRAP moves a tag that does not fit the remaining width to the next line
     * instead of shrinking it.
     */
    init {
        this.flexDirection = FlexDirection.ROW

        this.flexWrap = FlexWrap.WRAP
    }

    fun setupData(model: DeliveryMiles.DeliveryOptionCardUi){

        // Clearing first keeps repeated calls from appending duplicate tags.
        this.removeAllViews()

        model.tagsList.forEachIndexed {index, tagItem ->
            val tagTV = TextView(context).apply {
                // textColor and icon are resource ids, resolved here through the view's context.
                this.setTextColor(ContextCompat.getColor(context, tagItem.textColor))
                // Every tag except the last one gets a trailing separator
                this.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, tagItem.icon),
                        null,
                        if(index == model.tagsList.lastIndex) null else ContextCompat.getDrawable(context, com.elmelix.meestcore.R.drawable.ic_slash_forward_18),
                        null
                )
                // The 8dp padding applies on both sides of the text, so it spaces out both the
                // icon and the separator.
                this.compoundDrawablePadding = DimenUtils.dp(8)
                this.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The 6dp top margin puts vertical space between wrapped rows.
                    this.setMargins(0, DimenUtils.dp(6), 0, 0)
                }
                // The right padding leaves 8dp after the separator before the next tag starts.
                this.setPadding(0,0,DimenUtils.dp(8),0)
                this.text = tagItem.tagName
            }
            this.addView(tagTV)
        }
    }
}
