package utils

import android.content.res.Resources
import kotlin.math.roundToInt

object DimenUtils {

    /**
     * Density-independent pixels to pixels on this device's screen, rounded.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
