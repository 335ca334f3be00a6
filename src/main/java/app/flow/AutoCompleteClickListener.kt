/*
 * Callback class invoked as a no-argument function. kind is fixed at construction, and each call
 * casts target to the type its branch needs, so a mismatched target throws ClassCastException.
 */
package app.flow

import androidx.activity.ComponentActivity
import app.callbacks.PhoneVerificationViewModel
import app.createparcel.adapters.DeliveryOptionsAdapter
import app.timer.TimerCancelledEvent

/**
 * One no-argument callback class for several screens; kind picks the branch and each branch casts
 * the target to what it expects.
 */
class AutoCompleteClickListener(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Only kinds 4, 8 and 9 are handled; kind is not checked in the constructor, so kind 5
        // builds fine and throws on the first call.
        when (kind) {
            // The wizard's phone check: the countdown to the next code is over.
            4 -> (target as PhoneVerificationViewModel).messageEvents.value = TimerCancelledEvent.DEFAULT
            // The delivery options header's sort icon: the adapter's sort (the orders the list offers).
            8 -> (target as DeliveryOptionsAdapter).onSortClick()
            // The title bar's back arrow (account settings) does what the system back does.
            9 -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            else -> throw IllegalArgumentException("No callback of kind $kind")
        }
    }
}
