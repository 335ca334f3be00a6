package navigation

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.elmelix.meestcore.R
import com.elmelix.meestcore.presentation.base.SnackBarSuccessModel
import com.google.android.material.snackbar.Snackbar

/**
 * Screen-level messages shown on top of an activity.
 */
object ActivityNavigator {

    /**
     * Shows a short toast with the resource text, or the info text followed by the failure text on
     * a new line.
     */
    fun showMessage(activity: Activity, message: Int? = null, infoMsg: String? = null, failureMsg: String? = null) {
        val text = message?.let { activity.getString(it) }
            ?: listOfNotNull(infoMsg, failureMsg).joinToString("\n")
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Tells the user that the device has no internet connection.
     */
    fun showNoConnection(activity: Activity) {
        showMessage(activity, R.string.txt_no_internet)
    }

    /**
     * Shows the model's title and content (texts or resources) in a snackbar over anchor, or over
     * the activity's content view when anchor is null.
     */
    fun showSnackBar(activity: Activity, model: SnackBarSuccessModel, anchor: View?) {
        val title = model.title ?: model.titleRes?.let { activity.getString(it) }
        val content = model.content ?: model.contentRes?.let { activity.getString(it) }
        val view = anchor ?: activity.findViewById(android.R.id.content)
        Snackbar.make(view, listOfNotNull(title, content).joinToString("\n"), Snackbar.LENGTH_LONG).show()
    }
}
