/*
 * Wraps registerForActivityResult with the StartActivityForResult contract; the launcher is tied
 * to the activity's lifecycle and is unregistered when the activity is destroyed.
 */
package launcher

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers a launcher that starts a screen and hands its result to [callback]. Like every
 * registerForActivityResult call it must run before the activity is started.
 */
object LauncherFactory {

    fun create(
        activity: ComponentActivity,
        callback: ActivityResultCallback<ActivityResult>,
    ): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
}
