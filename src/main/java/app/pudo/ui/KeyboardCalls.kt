package app.pudo.ui

import android.view.View
import app.ui.util.hideKeyboard as hideKeyboardOf

/** Hides the soft keyboard shown for [view] (PudoSheetCallback kind 1). */
internal fun hideKeyboard(view: View) = view.hideKeyboardOf()
