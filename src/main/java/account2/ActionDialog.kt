/*
 * A dialog fragment with an optional action callback exposed to Java as a plain field.
 * performAction dismisses the dialog.
 */
package account2

import androidx.fragment.app.DialogFragment

/**
 * A dialog with a cancel and an action button (DialogActions runs them): cancelling closes it,
 * the action runs [onAction].
 */
open class ActionDialog : DialogFragment() {
    @JvmField
    var onAction: (() -> Unit)? = null

    fun performAction() {
        dismiss()
    }
}
