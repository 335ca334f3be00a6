/*
 * Extension form of ViewUtils.hideKeyboard, passing this view as the argument.
 */
package keyboard

import android.view.View
import app.ui.util.ViewUtils

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)
