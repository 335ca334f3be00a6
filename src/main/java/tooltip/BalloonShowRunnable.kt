/*
 * Holds everything needed to show a balloon later, so it can be posted to a view's message queue.
 */
package tooltip

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * Shows [balloon] above [anchor], posted so it runs once the anchor is laid out; [subAnchors],
 * [owner], [target] and [mode] name what the caller passed along, [xOff] and [yOff] the offsets.
 */
class BalloonShowRunnable(
    private val balloon: Balloon,
    private val anchor: View,
    private val subAnchors: Array<View>,
    private val owner: Balloon,
    private val target: View,
    private val xOff: Int,
    private val yOff: Int,
    private val mode: Int,
) : Runnable {
    override fun run() {
        // Places the balloon above the anchor, shifted by xOff horizontally and yOff vertically.
        balloon.showAlignTop(anchor, xOff, yOff)
    }
}
