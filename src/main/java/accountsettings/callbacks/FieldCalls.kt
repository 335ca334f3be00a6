/*
 * Extension functions that adapt plain lambdas to the input field's and picker field's callback
 * properties. Each lambda is wrapped in a new function that drops its result, and that wrapper is
 * assigned to the property on every call.
 */
package accountsettings.callbacks

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField

// The profile forms' field setup calls.

internal fun InputFieldView.setOnGainFocusListener(listener: () -> Any?) {
    onGainFocusListener = { listener() }
}

internal fun InputFieldView.setOnLoseFocusListener(listener: () -> Any?) {
    onLoseFocusListener = { listener() }
}

// At most [maxLength] characters; [allowSpaces] as applyLengthFilters takes it.
internal fun InputFieldView.setInputLimit(maxLength: Int, allowSpaces: Boolean = true) {
    applyLengthFilters(maxLength, allowSpaces)
}

// A field shown but not editable when false.
internal fun InputFieldView.setEditableFlag(editable: Boolean) {
    // Only the inner edit text's enabled flag changes; the field view itself is left as it is.
    binding.editText.isEnabled = editable
}

internal fun SelectableField.setOnSelectClickCallback(callback: () -> Any?) {
    onSelectClickCallback = { callback() }
}
