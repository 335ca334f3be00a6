/*
 * Shows shipment tax information in one of two forms, chosen by setTaxesInfo: a "paid by sender"
 * label pair, or a text with one clickable span over a given range. Each form's layout is inflated
 * lazily into this FrameLayout on first use and attached to it, so a binding is inflated at most
 * once per view. Each form then calls setCompactMode: the label form goes flat with no padding,
 * background or top margin, and the link form gets the framed input background with padding and a
 * small top margin.
 */
package com.elmelix.meestcreateparcel.presentation.customView.taxes

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.taxes.ShipmentTaxInfoUIModel
import app.binding.ConstraintTwoTextsBinding
import app.binding.ViewTextBinding
import dimens.dp
import app.feedback2.FeedbackClickableSpan

internal open class TaxesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onTaxesClickListener: (() -> Unit)? = null
    /**
     * These dp values are used only by the non-compact branch of setCompactMode.
     */
    val marginTop = 4.dp
    val horizontalPadding = 18.dp
    val verticalPadding = 12.dp
    private val urlLinkBinding by lazy {
        ViewTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val customsAndDutyBinding by lazy {
        ConstraintTwoTextsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCompactMode(compactMode: Boolean) {
        if (compactMode) {
            setPadding(0, 0, 0, 0)
            background = null
            // The cast needs layout params of a MarginLayoutParams kind to be present already, so
            // this must run after the view has been given layout params; otherwise the cast
            // throws. Only the top margin changes, and the other three margins are kept.
            layoutParams = (layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, 0, rightMargin, bottomMargin)
            }
        } else {
            layoutParams = (layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, marginTop, rightMargin, bottomMargin)
            }
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            setBackgroundResource(R.drawable.bg_input)
        }
    }


    private fun setTaxButton(taxesInfo: ShipmentTaxInfoUIModel) {
        val binding = customsAndDutyBinding
        with(binding) {
            // Both the title and the value are hidden when taxPaidBySender is null or empty, so an
            // empty text row is never shown.
            val hasInfoLabel = !taxesInfo.taxPaidBySender.isNullOrEmpty()

            tvPaidBySender.text = taxesInfo.taxPaidBySender
            tvPaidBySenderTitle.isVisible = hasInfoLabel
            tvPaidBySender.isVisible = hasInfoLabel
        }
        setCompactMode(true)
    }

    private fun setTaxesUrl(taxesInfo: ShipmentTaxInfoUIModel) {
        val binding = urlLinkBinding
        binding.text.apply {
            // The span is set on the model's own taxInfo object through apply, not on a copy. If
            // taxInfo is null, the text is set to null.
            val stringWithSpans = taxesInfo.taxInfo?.apply {
                setSpan(
                    FeedbackClickableSpan(this@TaxesView, 1),
                    taxesInfo.taxUrlStart,
                    taxesInfo.taxUrlEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = stringWithSpans
            // Without LinkMovementMethod the clickable span would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        setCompactMode(false)

    }

    fun setTaxesInfo(taxesInfo: ShipmentTaxInfoUIModel) {
        // isShowButton wins over taxInfo. If neither holds, the view is left unchanged and neither
        // layout is inflated.
        when {
            taxesInfo.isShowButton -> setTaxButton(taxesInfo)
            taxesInfo.taxInfo != null -> setTaxesUrl(taxesInfo)
        }
    }


}
