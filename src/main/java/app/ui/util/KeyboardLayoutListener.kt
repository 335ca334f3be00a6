/*
 * As a layout-change listener it ignores the bounds it is passed and measures the activity's whole
 * window instead. It reports on every layout pass, even when the keyboard state has not changed.
 */
package app.ui.util

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells on each layout pass whether the soft keyboard covers the window: it counts as shown when
 * the visible frame leaves more than 15% of the window's height below it.
 */
class KeyboardLayoutListener(
    private val activity: Activity,
    private val onKeyboardChange: (Boolean) -> Unit
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val decorView = activity.window.decorView
        val visibleFrame = Rect()
        decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val windowHeight = decorView.rootView.height
        // Example: a window height of 2000 and a visible bottom of 1200 leave 800, which is over
        // 300, so true. A visible bottom of 1950 leaves 50, so false.
        onKeyboardChange(windowHeight - visibleFrame.bottom > windowHeight * 0.15)
    }
}
