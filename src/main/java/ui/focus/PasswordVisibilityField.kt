/*
 * Shows on an icon whether a password input is unmasked.
 */
package ui.focus

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/**
 * A password input's show/hide icon: a tap toggles [editText]'s masking (OnClickDispatcher 5);
 * [refreshState] marks the icon selected while the password is shown.
 */
class PasswordVisibilityField(val editText: EditText?, private val icon: View) {
    fun refreshState() {
        // The icon is selected for any transformation other than password masking, including none,
        // and never without a field.
        icon.isSelected = editText != null && editText.transformationMethod !is PasswordTransformationMethod
    }
}
