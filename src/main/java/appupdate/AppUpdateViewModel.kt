/*
 * Sends the user to this app's store listing; state only signals and carries no data.
 */
package appupdate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.presentation.base.BaseViewModel

class AppUpdateViewModel : BaseViewModel() {

    val state = MutableLiveData<Unit>()

    /**
     * Opens the app's store page, where the user installs the version the server asks for.
     */
    fun openStore(activity: Activity) {
        // The link uses the running package name. If no app handles ACTION_VIEW, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
            )
        )
    }
}
