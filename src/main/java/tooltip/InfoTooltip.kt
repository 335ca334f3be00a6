/*
 * Builds and shows a one-off text tooltip below a view.
 */
package tooltip

import android.content.Context
import android.view.View
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon

/** Shows text in a tooltip under anchor (an info icon); a tap outside closes it. */
fun showInfoTooltip(context: Context, text: String, anchor: View) {
    // A new balloon is built on every call, and its arrow is placed by the anchor's position.
    Balloon.Builder(context)
        .setText(text)
        .setPadding(8)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        .setDismissWhenTouchOutside(true)
        .build()
        .showAlignBottom(anchor)
}
