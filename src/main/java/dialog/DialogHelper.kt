/*
 * Turns a DialogModel's optional title, message and button texts into an AlertDialog, setting only
 * the parts that are present. Helpers attach a positive action or show a string-based confirm
 * dialog directly. The overload that takes an action reuses the plain builder and then adds its
 * own positive button.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.elmelix.meestcore.presentation.base.dialog.DialogModel

/**
 * Builds alert dialogs from a DialogModel; the buttons close the dialog.
 */
object DialogHelper {

    fun createDialog(context: Context, model: DialogModel): AlertDialog {
        val builder = AlertDialog.Builder(context)
        model.titleId?.let { builder.setTitle(it) }
        when {
            // An explicit message text wins over messageId. When both are null, no message is set.
            model.message != null -> builder.setMessage(model.message)
            model.messageId != null -> builder.setMessage(model.messageId)
        }
        // A null listener still gives a working button, because AlertDialog closes itself after
        // any button click.
        model.positiveBtnTextId?.let { builder.setPositiveButton(it, null) }
        model.negativeBtnTextId?.let { builder.setNegativeButton(it, null) }
        return builder.create()
    }

    // The same dialog whose positive button runs [onPositiveClick] before it closes.
    fun createDialog(context: Context, model: DialogModel, onPositiveClick: () -> Any?): AlertDialog =
        createDialog(context, model.copy(positiveBtnTextId = null)).apply {
            // The plain builder ran without the positive text, so setButton adds the only positive
            // button. With positiveBtnTextId null, no positive button appears and onPositiveClick
            // is never reached.
            model.positiveBtnTextId?.let { setButton(AlertDialog.BUTTON_POSITIVE, context.getString(it)) { _, _ -> onPositiveClick() } }
        }

    /**
     * Shows a two-button confirm dialog; the success button runs successClick, the cancel button
     * only closes it.
     */
    fun showDialog(
        fragmentActivity: FragmentActivity,
        header: String,
        body: String,
        successButtonStringResource: String,
        cancelButtonStringResource: String,
        successClick: (Unit) -> Unit
    ) {
        // Shown at once, with no dialog returned. successClick is typed (Unit) -> Unit, so it is
        // called with Unit as its argument.
        AlertDialog.Builder(fragmentActivity)
            .setTitle(header)
            .setMessage(body)
            .setPositiveButton(successButtonStringResource) { _, _ -> successClick(Unit) }
            .setNegativeButton(cancelButtonStringResource, null)
            .show()
    }
}
