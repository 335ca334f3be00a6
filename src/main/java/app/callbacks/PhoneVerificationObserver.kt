/*
 * Routes the phone verification screen's observed values through one callable, with the opcode
 * choosing the branch. A timer event updates the countdown text. A pair of description text and
 * phone number makes the number bold inside the description. Any value hides the timer. A
 * navigation target leaves the screen. Every branch reads the fragment's binding or view with a
 * non-null assertion or requireView, so an observer must only fire while the fragment's view
 * exists.
 */
package app.callbacks

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import app.binding.PhoneVerificationBinding
import app.timer.TimerCancelledEvent
import app.timer.setTimerText
import app.ui.util.ViewUtils
import com.elmelix.meestcore.common.utils.timer.TimerEvent
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment

/**
 * Observers of the create-parcel phone verification screen; [opcode] selects the one that runs.
 */
class PhoneVerificationObserver(
    @JvmField val fragment: CreateParcelPhoneVerificationFragment, @JvmField val opcode: Int
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (opcode) {
            0 -> {
                val event = p1 as TimerEvent
                val binding = fragment.binding!! as PhoneVerificationBinding
                val timerText = binding.timerText
                val seconds: Long
                val finished: Boolean
                // A tick passes its remaining seconds on. A cancelled timer is shown as finished
                // with zero seconds. Any other event type throws.
                when (event) {
                    is TimerEvent.OnTick -> {
                        seconds = event.seconds
                        finished = false
                    }
                    is TimerCancelledEvent -> {
                        finished = true
                        seconds = 0L
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                setTimerText(timerText, seconds, finished)
            }

            1 -> {
                // The pair's first value is the full description and its second is the phone
                // number; both must be strings or the casts throw.
                val pair = p1 as Pair<*, *>
                val first = pair.first as String
                val second = pair.second as String
                val description = SpannableString(first)
                // The phone number starts right after the text that precedes it
                val validI = description.split(second)[0].length
                // The span covers exactly the phone number, so it must occur in the text for the
                // range to be valid. For example, "Code sent to 555" with "555" gives start 13 and
                // end 16.
                description.setSpan(StyleSpan(Typeface.BOLD), validI, second.length + validI, 33)
                val binding3 = fragment.binding!! as PhoneVerificationBinding
                binding3.descriptionText.text = description
            }

            // The observed value is ignored; any emission just removes the countdown text.
            2 -> {
                val binding4 = fragment.binding!! as PhoneVerificationBinding
                binding4.timerText.visibility = View.GONE
            }

            else -> {
                // The current entry is popped from the view model's stack and the pending
                // navigation event is cleared before navigating, so the new target replaces this
                // screen. A null target fails the non-null assertion.
                val nextNavigation = p1 as NextNavigationUI?
                val activity = fragment.requireActivity()
                ViewUtils.hideKeyboard(fragment.requireView())
                val viewModel = fragment.createParcelViewModel
                viewModel.navigationStack.pop()
                viewModel.navigationEvent.value = null
                fragment.createParcelViewModel.navigateTo(nextNavigation!!)
            }
        }
    }
}
