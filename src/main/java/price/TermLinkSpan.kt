/*
 * A clickable span whose action and look depend on kind. Kinds 0 and 1 pass the privacy-policy or
 * terms-of-use link to a ParcelPriceView callback. Any other kind opens the model's finalUrl from
 * a SenderDetailsFragment's activity. Drawing and clicking cast target the same way, so target
 * must suit kind at both points.
 */
package price

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import com.elmelix.meestcreateparcel.R

import links.openLink

import app.ralnotia.model.RalnoTiaUiModel

import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment

class TermLinkSpan(
    private val kind: Int,
    private val target: Any,
    private val data: Any
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Kind 0 and 1 need a ParcelPriceView target with TelviDorDataUi data. Any other kind
        // needs a SenderDetailsFragment with RalnoTiaUiModel. A mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val view = target as ParcelPriceView
                val model = data as TelviDorDataUi
                view.onPrivacyPolicyClick?.invoke(model.privacyPolicyLink)
            }
            1 -> {
                val view = target as ParcelPriceView
                val model = data as TelviDorDataUi
                view.onTermsUseClick?.invoke(model.termsOfUseLink)
            }
            else -> {
                val fragment = target as SenderDetailsFragment
                val model = data as RalnoTiaUiModel
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity when the span is tapped.
                openLink(fragment.requireActivity(), model.finalUrl, null, false)
            }
        }
    }

    /**
     * Every kind ends up drawn in blue_400, but only kinds 0 and 1 are underlined. The last branch
     * calls super first, which underlines the text, so isUnderlineText has to be cleared after
     * that call.
     */
    override fun updateDrawState(drawState: TextPaint) {
        when (kind) {
            0 -> {
                val view = target as ParcelPriceView
                drawState.color = ContextCompat.getColor(view.context, R.color.blue_400)
                drawState.isUnderlineText = true
            }
            1 -> {
                val view = target as ParcelPriceView
                drawState.color = ContextCompat.getColor(view.context, R.color.blue_400)
                drawState.isUnderlineText = true
            }
            else -> {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
                val fragment = target as SenderDetailsFragment
                // requireContext throws if the fragment is detached while the text is being drawn.
                drawState.color = ContextCompat.getColor(fragment.requireContext(), R.color.blue_400)
            }
        }
    }
}
