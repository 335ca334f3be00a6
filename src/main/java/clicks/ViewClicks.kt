package clicks

import android.view.View
import app.ui.util.ViewUtils

/** Runs action on each click of this view (the extension form of ViewUtils.setOnClick). */
fun View.setOnClick(action: () -> Any?) = ViewUtils.setOnClick(this, action)
