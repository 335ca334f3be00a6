package ui

import android.view.View

// Runs action on a click (the same guarded click as onClick).
fun View.clicks(action: () -> Unit) = onClick(action)
