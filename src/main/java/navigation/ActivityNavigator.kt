/*
 * Stateless helpers that act on an Activity. They show toasts and snackbars built from resources
 * or texts, hide the keyboard, finish with a result, recreate the screen, open links through
 * links.openLink, copy text and make a random state value. Several members are other names for one
 * operation (closeKeyboard, prepareForNavigation and hideKeyboard; openUrl and openLink), so
 * changing the shared body changes every alias.
 */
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
        // A message resource takes precedence over the texts. With only infoMsg "Saved" the toast
        // reads "Saved", with both texts it has two lines, and with neither it is empty.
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
        // A text value takes precedence over its resource. A part missing in both is left out, so
        // the snackbar may show only one line or be empty.
        val title = model.title ?: model.titleRes?.let { activity.getString(it) }
        val content = model.content ?: model.contentRes?.let { activity.getString(it) }
        // Snackbar.make walks up from this view to a suitable parent, so any view in the layout
        // works as the anchor.
        val view = anchor ?: activity.findViewById(android.R.id.content)
        Snackbar.make(view, listOfNotNull(title, content).joinToString("\n"), Snackbar.LENGTH_LONG).show()
    }

    /** Hides the soft keyboard from the activity's focused view (or its window). */
    /** The summary screen's name for [hideKeyboard]. */
    fun closeKeyboard(activity: Activity) = hideKeyboard(activity)

    /** The app is ready again (e.g. after a language change): the screen is rebuilt, as the other screens do. */
    fun attach(activity: Activity) = activity.recreate()

    fun hideKeyboard(activity: Activity) {
        // When no view has focus, the window's decor view stands in, so the keyboard call still
        // gets a view attached to the window.
        app.ui.util.ViewUtils.hideKeyboard(activity.currentFocus ?: activity.window.decorView)
    }

    // Closes the screen with the given result code for the screen that started it.
    fun setResult(activity: Activity, resultCode: Int) {
        // The result is set before finish so that the screen that started this one receives it.
        activity.setResult(resultCode)
        activity.finish()
    }

    /** Opens [url] in an app that can show it (= links.openLink without a chooser). */
    fun openUrl(activity: Activity, url: String) {
        links.openLink(activity, url, null, false)
    }

    /** A Bundle of the given pairs (= androidx.core.os.bundleOf). */
    fun bundleOf(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)

    /** Opens url in an app that can view it. */
    fun openLink(activity: Activity, url: String) {
        links.openLink(activity, url, null, false)
    }

    /** Before a step change: the keyboard is hidden so it does not stay open over the next step. */
    fun prepareForNavigation(activity: Activity) = hideKeyboard(activity)

    // Puts the text on the clipboard.
    fun copyToClipboard(activity: Activity, text: String) {
        // The new clip, which has a null label, replaces whatever the clipboard held.
        activity.getSystemService(android.content.ClipboardManager::class.java)
            .setPrimaryClip(android.content.ClipData.newPlainText(null, text))
    }

    // A random state value for a request to the identity provider: 16 random bytes, URL-safe
    // Base64 (as AppAuth makes its own).
    fun generateState(): String {
        // 16 bytes are 128 bits. URL-safe Base64 with no padding or wrapping turns them into 22
        // characters from A–Z, a–z, 0–9, - and _, so the value fits into a URL query unchanged.
        val bytes = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING or android.util.Base64.URL_SAFE)
    }
}
