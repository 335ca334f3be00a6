/*
 * Actions that need only an activity. open starts the system location settings screen with a plain
 * intent, so no result comes back to the caller.
 */
package activity

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * Screen actions that need only the activity (the pick-up point chooser's location controls).
 */
object ActivityActions {
    // Opens the device's location settings, where location can be turned on.
    fun open(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
