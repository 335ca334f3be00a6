/*
 * Thin forwarding aliases: clicks and setClickListener both call bindingClick, so they behave the
 * same, and setGone and setVisible only call gone and visible.
 */
package extensions

import android.view.View
import app.ui.util.bindingClick
import app.ui.util.gone
import app.ui.util.visible

// The names the parcel content views use for the app.ui.util view helpers.

fun View.clicks(action: () -> Unit) = bindingClick(action)

fun View.setClickListener(action: () -> Unit) = bindingClick(action)

fun View.setGone() = gone()

fun View.setVisible() = visible()
