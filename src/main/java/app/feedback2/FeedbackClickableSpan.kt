/*
 * Makes a clickable text span whose target depends on the mode: in mode 0 the owner is a feedback
 * fragment and a click opens the contact-support screen, and in any other mode the owner is a
 * taxes view and a click runs its taxes listener. An owner of the wrong type for the mode throws a
 * ClassCastException.
 */
package app.feedback2

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.contract.ApplicationProvider
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meestcreateparcel.presentation.customView.taxes.TaxesView
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragment

// mode 0: owner is a LeaveFeedbackFragment, otherwise a TaxesView
class FeedbackClickableSpan(
    private val owner: Any,
    private val mode: Int
) : ClickableSpan() {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val fragment = owner as LeaveFeedbackFragment
                (fragment.requireContext().applicationContext as? ApplicationProvider)?.createIntent(
                    RoutingDestination.ContactSupportScreen,
                    Bundle().apply { putSerializable("key7", SupportType.SUPPORT) }
                )?.let { fragment.startActivity(it) }
            }
            else -> (owner as TaxesView).onTaxesClickListener?.invoke()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The context for the color comes from the same owner cast that onClick uses.
        val context = when (mode) {
            0 -> (owner as LeaveFeedbackFragment).requireContext()
            else -> (owner as TaxesView).context
        }
        // Because super is not called, only the text color changes and the default link underline
        // is not applied.
        ds.color = ContextCompat.getColor(
            context,
            2131035373
        )
    }
}
