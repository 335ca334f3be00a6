package app.ui.dimen

import utils.DimenUtils

/** This many dp in pixels of the device's screen (= DimenUtils.dpToPx). */
fun Int.dpToPx(): Int = DimenUtils.dpToPx(this)
