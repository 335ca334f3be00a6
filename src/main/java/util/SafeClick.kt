package util

import android.view.View
import app.ui.util.viewSafeClick

/** A click on the view runs [action], one click at a time (as viewSafeClick). */
fun View.setOnSafeClickListener(action: () -> Unit) = viewSafeClick(action)
