/*
 * Adapters from the observer's call names to the field views' own methods.
 */
package app.feedback2

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField

// The feedback form observer's names for the field actions.

// Shows the value in the field (isAnimation: the field's own show, no extra effect).
internal fun SelectableField.setFieldValue(value: String, isAnimation: Boolean) = showContent(value, false)

// Marks the input with infoText as its error, or clears the error.
internal fun InputFieldView.handleInputErrorState(isErrorEnabled: Boolean, infoText: String) {
    // true sets infoText as the error text; false clears the error and ignores infoText.
    if (isErrorEnabled) setError(infoText) else clearError()
}
