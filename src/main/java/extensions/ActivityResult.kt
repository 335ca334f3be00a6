/*
 * The result is set with no data Intent, then the activity finishes.
 */
package extensions

import android.app.Activity

// Closes the screen with the given result code for the screen that started it.
fun Activity.finishWithResult(resultCode: Int) {
    setResult(resultCode)
    finish()
}
