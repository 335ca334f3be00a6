/*
 * Puts the account details screen's errors on show: a long toast for screen-wide messages, and a
 * walk of the fragment's view tree that wipes every field error.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView

/**
 * Shows the profile screen's errors: a global one as a message, field errors on the fields.
 */
class FormErrorHandler(private val fragment: AccountSettingsDetailsFragment) {

    fun showGlobalError(message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
    }

    // Clears the error of every input field of the screen.
    fun clearFieldErrors() {
        clearErrors(fragment.binding.root)
    }

    private fun clearErrors(view: View) {
        // InputFieldView is tested before ViewGroup, so a field is cleared as a whole and its own
        // children are not searched.
        if (view is InputFieldView) {
            view.clearError()
        } else if (view is ViewGroup) {
            view.children.forEach { clearErrors(it) }
        }
    }
}
