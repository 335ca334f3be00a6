/*
 * Runs one of several contact support screen actions, chosen by the integer kind. Kind 0 applies a
 * SupportLinksUI model to the visibility of the support blocks and rows. Kinds 1 to 5 turn a
 * string argument into an action outside the screen: the dialer, openLink, an email app or a VIEW
 * intent. Kind 6 and every other kind set the feedback message and then show or hide its layout.
 * The argument is cast without a check, so a kind given the wrong argument type throws
 * ClassCastException.
 */
package app.support2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout

import databinding.ActivityContactSupportBinding
import links.openLink
import app.ui.util.ViewUtils

import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.model.SupportLinksUI

/** Handles the contact support screen's callbacks, selected by [kind]. */
class ContactSupportActionHandler(
    val activity: ContactSupportActivity,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Each flag maps true to VISIBLE and false to GONE, so hidden rows take up no
                // layout space.
                val model = p1 as SupportLinksUI
                val binding = activity.binding
                val llSupportBlock: View = binding.llSupportBlock
                // Block flags and row flags are applied independently, so a row flagged visible
                // inside a GONE block still cannot be seen.
                llSupportBlock.visibility = if (model.shouldShowMainBlock) View.VISIBLE else View.GONE
                val llSocialSupportBlock: View = binding.llSocialSupportBlock
                llSocialSupportBlock.visibility = if (model.shouldShowSocialBlock) View.VISIBLE else View.GONE
                val tvContactSupport: View = binding.tvContactSupport
                tvContactSupport.visibility = if (model.shouldShowPhone) View.VISIBLE else View.GONE
                val tvMessageSupport: View = binding.tvMessageSupport
                tvMessageSupport.visibility = if (model.shouldShowContact) View.VISIBLE else View.GONE
                val tvEmailSupport: View = binding.tvEmailSupport
                tvEmailSupport.visibility = if (model.shouldShowEmail) View.VISIBLE else View.GONE
                val tvViberSupport: View = binding.tvViberSupport
                tvViberSupport.visibility = if (model.shouldShowViber) View.VISIBLE else View.GONE
                val tvTelegramSupport: View = binding.tvTelegramSupport
                tvTelegramSupport.visibility = if (model.shouldShowTelegram) View.VISIBLE else View.GONE
            }

            1 -> {
                // ACTION_DIAL only fills in the dialer and places no call. Uri.parse adds no
                // scheme, so the string must already be a full URI such as one starting with
                // "tel:".
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse(p1 as String)
                activity.startActivity(intent)
            }

            2 -> openLink(activity, p1 as String, null, false)

            3 -> {
                val email = p1 as String
                // The SENDTO selector with a bare "mailto:" limits matching to email apps. The
                // SEND intent carries the address in EXTRA_EMAIL, which must be an array.
                val selector = Intent("android.intent.action.SENDTO")
                selector.data = Uri.parse("mailto:")
                val intent = Intent("android.intent.action.SEND")
                intent.putExtra("android.intent.extra.EMAIL", arrayOf(email))
                intent.selector = selector
                // If no app matches, nothing happens. Without this check, startActivity would
                // throw ActivityNotFoundException.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }

            4 -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(p1 as String)
                activity.startActivity(intent)
            }

            5 -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(p1 as String)
                activity.startActivity(intent)
            }

            6 -> {
                val binding = activity.binding
                // The message text comes from a string resource id, and the feedback layout is
                // then shown.
                binding.tvFeedbackMessage.text = activity.getString(2131886296)
                val llFeedbackText: LinearLayout = binding.llFeedbackText
                ViewUtils.show(llFeedbackText)
            }

            else -> {
                // Covers every kind other than 0 to 6, including negative values.
                val binding = activity.binding
                binding.tvFeedbackMessage.text = activity.getString(2131886893)
                val llFeedbackText: LinearLayout = binding.llFeedbackText
                ViewUtils.hide(llFeedbackText)
            }
        }
    }
}
