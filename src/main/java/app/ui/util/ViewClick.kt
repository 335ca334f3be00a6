package app.ui.util

import android.view.View

// The view's click runs the action (ViewUtils.setOnClick as an extension).
fun View.setOnClick(action: () -> Any?) = ViewUtils.setOnClick(this, action)
