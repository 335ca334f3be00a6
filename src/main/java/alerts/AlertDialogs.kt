package alerts

import android.content.Context
import androidx.annotation.ColorRes

/** = app.dialog.showAlertDialog (the settings screens import it from here). */
fun showAlertDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    @ColorRes positiveColor: Int? = null,
    onPositiveClick: () -> Any?
) = app.dialog.showAlertDialog(context, title, message, positiveText, negativeText, positiveColor, onPositiveClick)
