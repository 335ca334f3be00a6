/*
 * Hands content to other apps through ACTION_VIEW intents. openLink sends a URL, optionally
 * through a chooser. openFile sends a local file exposed as a content URI. openStorePage builds
 * the store address from the package name and reuses openLink.
 */
package links

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Opens url in an app that can view it; with a chooserTitle the user picks the app under that
 * title. newTask starts it as a new task (for callers that are not activities).
 */
fun openLink(context: Context, url: String, chooserTitle: String?, newTask: Boolean) {
    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    val intent = if (chooserTitle != null) Intent.createChooser(viewIntent, chooserTitle) else viewIntent
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Opens a downloaded file (label, invoice) in an app that can view it, handing it over through
 * the app's FileProvider.
 */
fun openFile(context: Context, file: File) {
    // The authority is the package name plus ".fileprovider", so it must match a provider declared
    // for the app; otherwise getUriForFile fails.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, context.contentResolver.getType(uri))
    // Without this read grant, the receiving app could not open the content URI.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(intent)
}

/** Opens this app's page in the store (the shrunk e_2.h0(context)). */
fun openStorePage(context: Context) {
    openLink(context, "https://play.google.com/store/apps/details?id=${context.packageName}", null, true)
}
