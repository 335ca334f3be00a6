package utils

/** The top-level call form of [DimenUtils.dpToPx]. */
fun dpToPx(dp: Int): Int = DimenUtils.dpToPx(dp)
