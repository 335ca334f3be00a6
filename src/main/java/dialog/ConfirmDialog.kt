/*
 * Builds and shows the dialog in one call, so the caller gets no handle to dismiss it.
 * onNegativeClick defaults to null, which leaves that button with nothing to run, and the actions'
 * results are dropped.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Shows a two-button dialog; each button runs its action (if any) and closes the dialog.
 */
fun showDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    onPositiveClick: () -> Any?,
    onNegativeClick: (() -> Any?)? = null,
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onPositiveClick() }
        .setNegativeButton(negativeText) { _, _ -> onNegativeClick?.invoke() }
        .show()
}
