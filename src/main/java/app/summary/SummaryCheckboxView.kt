/*
 * Fills the checkbox description with its text and makes each valid link range a clickable span.
 * Any link item with an empty url or a range outside the text is skipped without notice, so that
 * span is simply missing. The description is then set up so that taps reach the spans.
 */
package app.summary

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import price.TaxesInfoSpan
import com.elmelix.meestcore.presentation.customView.checkbox.BaseCheckboxView
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox

class SummaryCheckboxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BaseCheckboxView(context, attrs) {

    fun setupSummaryCheckboxView(checkbox: DynamicCheckbox) {
        val spannablePrivacyOption = Spannable.Factory.getInstance().newSpannable(checkbox.text)
        val linkColor = context.getColor(2131034180)
        checkbox.checkBoxLinkItems.forEach { linkItem ->
            if (linkItem.url.isNotEmpty() && linkItem.start < linkItem.end && linkItem.start >= 0 && linkItem.end <= spannablePrivacyOption.length) {
                val privacyOptionSpan =
                    TaxesInfoSpan(this, linkItem, linkColor, 2)
                spannablePrivacyOption.setSpan(
                    privacyOptionSpan,
                    linkItem.start,
                    linkItem.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.tvDescription.apply {
            text = spannablePrivacyOption
            // ClickableSpan clicks are only dispatched when a LinkMovementMethod is set on the
            // TextView.
            movementMethod = LinkMovementMethod.getInstance()
            isClickable = true
            isFocusable = true
            setLinksClickable(true)
            // When at least one link item exists, any click listener on the description is
            // removed, so taps are left to the spans.
            if (checkbox.checkBoxLinkItems.isNotEmpty()) {
                setOnClickListener(null)
            }
        }
    }
}
