/*
 * Any other kind does nothing, and extra is never read. For kind 8, target must be an
 * SmsConfirmationBinding or the cast throws.
 */
package app.phoneverification

import ui.binding.SmsConfirmationBinding

/**
 * Posted on the phone change screen once the typed code is complete (kind 8): scrolls the form so
 * the confirm button shows.
 */
class PhoneVerificationScrollTask(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val binding = target as SmsConfirmationBinding
                // The button's top is measured in its parent's coordinates.
                binding.rootView.smoothScrollTo(0, binding.confirmButton.top)
            }
        }
    }
}
