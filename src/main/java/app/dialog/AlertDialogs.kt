/*
 * Builds and shows the dialog in one chain, then recolours the positive button.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Shows a two-button alert: the positive button runs [onPositiveClick], the negative one only
 * closes it. A [positiveColor] resource colours the positive button's text.
 */
fun showAlertDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    @ColorRes positiveColor: Int? = null,
    onPositiveClick: () -> Any?
) {
    // A null negative listener still dismisses the dialog on click, and the value returned by
    // onPositiveClick is ignored.
    val dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onPositiveClick() }
        .setNegativeButton(negativeText, null)
        .show()
    // getButton returns a button only after show(), so the colour is set afterwards; positiveColor
    // is a colour resource id, resolved by ContextCompat.getColor.
    if (positiveColor != null) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, positiveColor))
    }
}
