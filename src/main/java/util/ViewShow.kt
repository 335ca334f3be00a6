package util

import android.view.View
import app.ui.util.showView

/** Makes the view visible (app.ui.util.showView). */
fun View.show() = showView()
