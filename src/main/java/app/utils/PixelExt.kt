package app.utils

import utils.DimenUtils

/** These dp in pixels on this device's screen (DimenUtils.dpToPx). */
fun Int.toPx(): Int = DimenUtils.dpToPx(this)
