/*
 * Applies view-model events to the SMS confirmation views of the phone verification screen. Each
 * method casts the fragment's binding to SmsConfirmationBinding and fails if the binding is of
 * another type. Timer events drive the countdown text, and a finished resend hides that text. A
 * new number is shown in bold inside the title. Reaching the main screen reloads user data before
 * opening account settings.
 */
package app.phoneverification

import app.timer.TimerCancelledEvent
import app.timer.setTimerText
import ui.binding.SmsConfirmationBinding
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.view.isGone
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.elmelix.meestcore.common.utils.timer.TimerEvent
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment

class PhoneVerificationActions(private val fragment: PhoneVerificationFragment) {

    fun onTimerEvent(timerEvent: TimerEvent) = with(fragment.binding as SmsConfirmationBinding) {
        val seconds: Long
        val isFinished: Boolean
        // Only ticks and cancellation are handled; any other TimerEvent throws. A tick passes its
        // seconds with isFinished false, and a cancellation passes 0 with isFinished true.
        when (timerEvent) {
            is TimerEvent.OnTick -> {
                seconds = timerEvent.seconds
                isFinished = false
            }
            is TimerCancelledEvent -> {
                seconds = 0L
                isFinished = true
            }
            else -> throw NoWhenBranchMatchedException()
        }
        setTimerText(smsTimeLeftHelperText, seconds, isFinished)
    }

    fun onCompleteResend() = with(fragment.binding as SmsConfirmationBinding) {
        smsTimeLeftHelperText.isGone = true
    }

    fun onNavigateToMainScreen() {
        fragment.activityViewModel.reloadUserData()
        // popUpTo with inclusive true removes the existing accountSettingsFragment entry and
        // everything above it before opening it again, which leaves a single copy on top.
        fragment.findNavController().navigate(
            com.elmelix.meestsettings.R.id.accountSettingsFragment,
            null,
            NavOptions.Builder()
                .setPopUpTo(com.elmelix.meestsettings.R.id.accountSettingsFragment, true)
                .build()
        )
    }

    fun updatePhoneNumber(textAndPhone: Pair<String, String>) = with(fragment.binding as SmsConfirmationBinding) {
        val (phoneText, replacement) = textAndPhone
        val replacementSpannable: Array<String> = arrayOf(replacement)
        val spannable = SpannableString(phoneText)
        // split[0] is the text before the first occurrence of replacement, so its length is where
        // the bold span starts. For example, "Code sent to +1 555" with "+1 555" bolds indices 13
        // to 19. The replacement must occur in phoneText; otherwise the end index runs past the
        // text and setSpan throws.
        val split = spannable.split(*replacementSpannable)
        val spannableStartIndex = split[0].length
        val spannableEndIndex = replacement.length + spannableStartIndex
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            spannableStartIndex,
            spannableEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleText.text = spannable
    }
}
