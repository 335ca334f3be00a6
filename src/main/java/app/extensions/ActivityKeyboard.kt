/*
 * Delegates to ActivityNavigator, passing the activity itself.
 */
package app.extensions

import android.app.Activity
import navigation.ActivityNavigator

// Hides the soft keyboard of the activity's focused view.
fun Activity.hideKeyboard() {
    ActivityNavigator.hideKeyboard(this)
}
