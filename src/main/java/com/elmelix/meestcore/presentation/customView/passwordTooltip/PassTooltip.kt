/*
 * Shows a password rules tooltip with one icon and one text line per rule, each restyled from a
 * TooltipDataModel. The constructor inflates passw_tooltip, finds its 11 children and stores them
 * in a PassTooltipBinding that every other method reads. setData copies the five rules' icons and
 * text colours, while setRulesPaddingTop and setArrowMargin move rightEdge through its padding.
 */
package com.elmelix.meestcore.presentation.customView.passwordTooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.securitySettings.TooltipDataModel
import databinding.PassTooltipBinding
import views.ViewFinder

class PassTooltip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs) {
    private val binding: PassTooltipBinding

    companion object {
        /**
         * Sets only the top padding and zeroes the other sides, so it wipes any start padding from
         * setArrowMargin. Call it first, since setArrowMargin keeps paddingTop.
         */
        fun setRulesPaddingTop(view: PassTooltip, top: Int) {
            view.binding.rightEdge.setPadding(0, top, 0, 0)
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.passw_tooltip, this, false)
        addView(view)
        binding =
                PassTooltipBinding(
                        view as ConstraintLayout,
                        view.findRequired<ImageView>(R.id.ivLenghtRule),
                        view.findRequired<ImageView>(R.id.ivNumberRule),
                        view.findRequired<ImageView>(R.id.ivUpperRule),
                        view.findRequired<ImageView>(R.id.ivLetterRule),
                        view.findRequired<ImageView>(R.id.ivCharacterRule),
                        view.findRequired<LinearLayout>(R.id.rulesContainer),
                        view.findRequired<TextView>(R.id.tvLenghtText),
                        view.findRequired<TextView>(R.id.tvNumberText),
                        view.findRequired<TextView>(R.id.tvUpperCaseText),
                        view.findRequired<TextView>(R.id.tvLetterText),
                        view.findRequired<TextView>(R.id.tvCharacterText)
                )
    }

    // Moves the rules in from the start by [margin] pixels, where the tooltip's arrow points.
    fun setArrowMargin(margin: Int) {
        // The current paddingTop is read back so that a value from setRulesPaddingTop survives,
        // while end and bottom padding are reset to 0.
        binding.rightEdge.setPaddingRelative(margin, binding.rightEdge.paddingTop, 0, 0)
    }

    /**
     * Throws NullPointerException with the resource name when ViewFinder finds no child with the
     * id, so a layout lacking any of the 11 views fails in the constructor.
     */
    private fun <A : View> View.findRequired(@IdRes id: Int): A {
        @Suppress("UNCHECKED_CAST")
        return ViewFinder.findChildView(this, id) as A? ?: throw NullPointerException(
                "Missing required view with ID: " + getResources().getResourceName(id)
        )
    }

    /**
     * Each rule pairs an ImageView with a TextView: the icon comes from iconId and the text colour
     * from textColorId. For example, passDiapasonRule sets bounceTransition's drawable and
     * topLeftCorner's colour. An id that names no resource makes the lookup throw
     * Resources.NotFoundException.
     */
    fun setData(model: TooltipDataModel) {
        val data = model.passDiapasonRule
        this.binding.bounceTransition.setImageDrawable(
                ContextCompat.getDrawable(this.getContext(), data.iconId)
        )
        this.binding.topLeftCorner.setTextColor(this.getContext().getColor(data.textColorId))
        val data2 = model.singleNumberRule
        this.binding.scaleTransition.setImageDrawable(
                ContextCompat.getDrawable(this.getContext(), data2.iconId)
        )
        this.binding.bottomEdge.setTextColor(this.getContext().getColor(data2.textColorId))
        val data3 = model.singleUpperLetterRule
        this.binding.topEdge.setImageDrawable(
                ContextCompat.getDrawable(this.getContext(), data3.iconId)
        )
        this.binding.bottomRightCorner.setTextColor(this.getContext().getColor(data3.textColorId))
        val data4 = model.singleLowerLetterRule
        this.binding.slideTransition.setImageDrawable(
                ContextCompat.getDrawable(this.getContext(), data4.iconId)
        )
        this.binding.bottomLeftCorner.setTextColor(this.getContext().getColor(data4.textColorId))
        val data5 = model.symbolRule
        this.binding.leftEdge.setImageDrawable(
                ContextCompat.getDrawable(this.getContext(), data5.iconId)
        )
        this.binding.topRightCorner.setTextColor(this.getContext().getColor(data5.textColorId))
    }
}
