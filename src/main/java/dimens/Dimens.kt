package dimens

import utils.DimenUtils

/** This many dp in pixels of the device's screen. */
val Int.dp: Int
    get() = DimenUtils.dpToPx(this)
