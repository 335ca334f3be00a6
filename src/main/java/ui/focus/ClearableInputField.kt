/*
 * Ties a clear icon's visibility to whether an input holds text.
 */
package ui.focus

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible

/**
 * An input's clear-text icon: a tap clears [editText] (OnClickDispatcher 3); [refreshState] shows
 * the icon only while the field holds text.
 */
class ClearableInputField(val editText: EditText?, private val icon: View) {
    /** The field the icon clears (ViewAction 13 reads it under this name). */
    val inputView: EditText? get() = editText

    /**
     * With no field or empty text the icon is hidden; a single typed character shows it.
     */
    fun refreshState() {
        icon.isVisible = !editText?.text.isNullOrEmpty()
    }
}
