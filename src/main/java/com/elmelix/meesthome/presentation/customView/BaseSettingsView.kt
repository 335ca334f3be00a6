/*
 * A settings row view that inflates its layout into itself and fills the title, icon and section
 * divider from XML attributes. setTitle and setWarningIconVisibility later change the same title
 * and icon views.
 */
package com.elmelix.meesthome.presentation.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bindings.ItemSettingsViewBinding
import com.elmelix.meesthome.R

class BaseSettingsView(
    context: Context,
    attrs: AttributeSet?,
) :
    FrameLayout(context, attrs) {
    val binding = ItemSettingsViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
        // The attribute reading is skipped in the layout preview, so only the inflated defaults
        // show there.
        if (isInEditMode) return@apply

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.settingsViewAttrs,
            0,
            0
        ).run {
            val text = getString(R.styleable.settingsViewAttrs_settingsText)
            val icon = getDrawable(R.styleable.settingsViewAttrs_settingsIcon)
            val isDividerVisible =
                getBoolean(R.styleable.settingsViewAttrs_isSectionDividerVisible, false)

            this@apply.icon.setImageDrawable(icon)
            title.text = text
            // The divider is hidden unless isSectionDividerVisible is set to true.
            divider.visibility = if (!isDividerVisible) GONE else VISIBLE
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * Shows or hides the icon set from settingsIcon; GONE also frees the space it took.
     */
    fun setWarningIconVisibility(visible: Boolean) {
        binding.icon.apply {
            visibility = if (visible) VISIBLE else GONE
        }
        invalidate()
    }

}
