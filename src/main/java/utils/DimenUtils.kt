/*
 * Converts dp to pixels with the system display density, so no context is needed; for example, 10
 * dp at density 2.625 gives 26.25 and so 26. It also reads a title string through a view's
 * context.
 */
package utils

import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

object DimenUtils {

    /**
     * Density-independent pixels to pixels on this device's screen, rounded.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** The delivery options views' name for [dpToPx]. */
    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    /** The summary screen's name for [dpToPx]. */
    fun toPx(dp: Int): Int = dpToPx(dp)

    /**
     * Hands the text of the resource titleResId, read through the view's context, to block (the
     * Reword binders call it to set a view's title again after a language change).
     */
    @JvmStatic
    fun bindTitle(inputFieldView: View, titleResId: Int, block: (CharSequence) -> Unit) {
        // getText keeps any styling of the string resource, which getString would drop.
        block(inputFieldView.context.getText(titleResId))
    }
}
