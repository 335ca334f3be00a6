/*
 * Value-style properties over the account forms' inputs: the text, the error and a disabled flag
 * that inverts the enabled state.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView

// The profile forms' fields read and written as values.

var InputFieldView.value: String
    get() = inputText
    set(value) {
        inputText = value
    }

// The error line under the field; null or empty clears it.
var InputFieldView.error: String?
    get() = if (binding.tvError.isVisible) binding.tvError.text.toString() else null
    set(value) {
        // Reads give null whenever tvError is hidden, whatever text it still holds.
        setErrorOrRemoveErrorIfEmpty(value)
    }

var InputFieldView.disabled: Boolean
    get() = !binding.editText.isEnabled
    set(value) {
        // Only the inner editText is toggled; the field's other views keep their state.
        binding.editText.isEnabled = !value
    }

var CompoundButton.disabled: Boolean
    get() = !isEnabled
    set(value) {
        isEnabled = !value
    }
