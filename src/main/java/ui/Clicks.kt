package ui

import android.view.View
import app.ui.util.viewSafeClick

// Runs action on a click, ignoring repeated clicks within half a second.
fun View.onClick(action: () -> Unit) = viewSafeClick(action)
