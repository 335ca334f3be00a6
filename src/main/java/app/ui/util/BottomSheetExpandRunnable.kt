/*
 * Sizes a bottom sheet's frame from the screen height and then opens it fully expanded when run.
 * On Android 14 and newer the height is based on system bar insets; below that it uses
 * statusBarHeight. Either way, the sheet's behavior is then set expanded and draggable, with
 * hideable and skip-collapsed taken from the constructor flags.
 */
package app.ui.util

import android.content.Context
import android.view.WindowInsets
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED

class BottomSheetExpandRunnable(
    private val sheet: FrameLayout,
    private val context: Context,
    private val isFullHScreen: Boolean,
    private val isHideable: Boolean,
    private val isSkipCollapsed: Boolean
) : Runnable {

    @Suppress("DEPRECATION")
    override fun run() {
        val layoutPar = sheet.layoutParams
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val screenHeight = context.resources.displayMetrics.heightPixels
            val sysBars = sheet.rootWindowInsets?.getInsets(
                WindowInsets.Type.systemBars())
            // The top inset is removed only for full-height sheets, and missing insets count as
            // zero. For example, with a 2400 px screen, a top inset of 100, a bottom inset of 50
            // and full height, 2400 − 100 − 50 = 2250, and 2250 × 0.98 = 2205.
            val visibleHeight = screenHeight - (if (isFullHScreen) sysBars?.top ?: 0 else 0) - (sysBars?.bottom ?: 0)
            val marginFactor = 0.98
            val adjustedHeight = (visibleHeight * marginFactor).toInt()
            layoutPar?.height = adjustedHeight
        } else {
            val behavior = BottomSheetBehavior.from(sheet)
            val screenHeight = context.resources.displayMetrics.heightPixels
            layoutPar?.height = screenHeight - (if (isFullHScreen) statusBarHeight(context) else 0)
            behavior.state = STATE_EXPANDED
            behavior.isHideable = isHideable
            behavior.skipCollapsed = isSkipCollapsed
            behavior.isDraggable = true
        }
        // Reassigning the params is what applies the new height to the sheet.
        sheet.layoutParams = layoutPar
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.state = STATE_EXPANDED
        behavior.isHideable = isHideable
        behavior.skipCollapsed = isSkipCollapsed
        behavior.isDraggable = true
    }
}
