/*
 * Wraps a single SmsConfirmationView, the only child of this frame, and forwards its code, edits
 * and reset; the two verification methods only toggle the inner view's enabled flag.
 */
package com.elmelix.meestcreateparcel.presentation.customView.verificationCode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.elmelix.meestcore.presentation.customView.sms.SmsConfirmationView
import com.elmelix.meestcore.presentation.customView.sms.SmsViewStyles

/**
 * The SMS code input of the create-parcel phone check: the code cells, whether the code is
 * complete, and the locked state while a code is being checked.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val input = SmsConfirmationView(context).also { addView(it) }

    // The code typed or received so far.
    val code: String
        get() = input.getValue()

    // Called after each edit with this view and whether every cell is filled.
    fun setOnChangeListener(listener: (View, Boolean) -> Unit) {
        // Completeness is rechecked on every edit against the style's codesLength. Example: with 6
        // cells, "12345" reports false and "123456" true. A new listener replaces the previous
        // one.
        input.onChangeListener = { value ->
            listener(this, value.length == SmsViewStyles.getStyle(context).codesLength)
        }
    }

    // Puts in a code that arrived by SMS.
    fun setSentCode(code: String) {
        // setCode drops non-digits and caps the length, then reports through the change listener.
        input.setCode(code)
    }

    // Empties the code.
    fun reset() {
        // Also clears any shown error, and reports "" to the change listener.
        input.reset()
    }

    fun setVerificationInProgress() {
        // A disabled inner view ignores taps, so its click handler does not open the keyboard.
        input.isEnabled = false
    }

    fun setVerificationNotInProgress() {
        input.isEnabled = true
    }
}
