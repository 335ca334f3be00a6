package app.ui.util

import android.view.View
import util.setClickListener as setClick

/** Runs [action] on a click of this view (= util.setClickListener). */
fun View.setClickListener(action: () -> Unit) = setClick(action)
