/*
 * Makes an activity's window resize for the keyboard.
 */
package window

import android.app.Activity
import android.view.WindowManager

/** Window settings of the pick-up point screens: the content resizes above the keyboard (search field). */
object WindowConfigurator {
    fun configure(activity: Activity) {
        // Replaces the whole mode, including any state flags set before.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
