/*
 * Shows a two-button dialog: cancel only dismisses it, while the remove button runs the callback
 * stored in onRemoveAccount and does not dismiss the dialog itself. onCancel is a second handle on
 * that same stored callback, so setting either property replaces what the remove button runs.
 */
package account2

import android.os.Bundle
import android.view.View

import dialogs.BaseBindingDialog
import ui.binding.ButtonRowBinding
import app.ui.util.viewSafeClick

class RemoveAccountFragment : BaseBindingDialog<ButtonRowBinding>() {
    var onRemoveAccount : (() -> Unit)? = null

    // The remove action as the profile screen sets it.
    var onCancel: (() -> Any?)?
        get() = onRemoveAccount
        set(value) {
            // Wraps the value-returning action so its result is discarded; reading onCancel
            // afterwards returns this wrapper rather than the assigned lambda, and assigning null
            // clears the action.
            onRemoveAccount = value?.let { action -> { action(); Unit } }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            btnCancel.viewSafeClick(::onDismissClick)
            btnRemoveAccount.viewSafeClick(::onRemoveAccountClick)
        }
    }

    private fun onDismissClick() {
        dismiss()
    }

    private fun onRemoveAccountClick() {
        onRemoveAccount?.invoke()
    }

    override fun inflateBinding(): ButtonRowBinding =
        ButtonRowBinding.inflate(layoutInflater)
}
