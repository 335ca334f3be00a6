/*
 * When the field gains focus, it shows the counter, puts the cursor at the end of the text and
 * runs the gain-focus callback. When it loses focus, it hides the counter and runs the lose-focus
 * callback.
 */
package app.inputfield

import android.view.View
import bindings.InputFieldBinding
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView

class FocusChangeListener(private val inputView: InputFieldView, private val binding: InputFieldBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        inputView.binding.tvCounter.visibility = if (hasFocus) View.VISIBLE else View.GONE
        // A null text puts the cursor at position 0.
        if (hasFocus) binding.editText.setSelection(binding.editText.text?.length ?: 0)
        if (hasFocus) inputView.onGainFocusListener?.invoke() else inputView.onLoseFocusListener?.invoke()
    }
}
