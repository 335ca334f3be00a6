package ui

import android.view.View
import app.ui.util.viewSafeClick

// Runs action on a click, ignoring repeated clicks within half a second (the map tab's name).
fun View.setDebouncedClickListener(action: () -> Unit) = viewSafeClick(action)
