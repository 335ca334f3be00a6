/*
 * Shorthands over the settings forms' custom fields: a SingleChoiceView's text listener is set by
 * a call, and an InputFieldView's text maps straight to its inputText.
 */
package com.elmelix.meestsettings.presentation.customViews

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice.SingleChoiceView

// The settings forms' fields: listeners set by call, and their texts read and written.

fun SingleChoiceView.setOnTextChangeListener(listener: (String) -> Unit) {
    onTextChangeListener = listener
}

var InputFieldView.text: String
    get() = inputText
    set(value) {
        inputText = value
    }
