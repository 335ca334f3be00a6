/*
 * Builds and shows the dialog in one call, so the context must be able to show a dialog window,
 * such as an Activity.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context

/**
 * Confirmation dialogs: a title, a message, a positive button that runs onPositiveClick and a
 * negative one that only closes the dialog.
 */
object DialogHelper {

    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        onPositiveClick: () -> Unit,
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> onPositiveClick() }
            .setNegativeButton(negativeText, null)
            .show()
    }
}
