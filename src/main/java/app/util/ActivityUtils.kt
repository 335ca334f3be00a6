/*
 * A stateless object. handleText writes to the system clipboard at once, while tutorialIntent only
 * builds an explicit intent for the caller to start. The nullable id goes in as a boxed
 * Serializable extra rather than a primitive long.
 */
package app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity

/** Small actions parcel screens start on their activity. */
object ActivityUtils {

    // Puts text (a parcel's track number) on the clipboard.
    fun handleText(activity: Activity, text: String) {
        // The clip has no label and replaces whatever the clipboard held.
        activity.getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText(null, text))
    }

    // The tutorial screen reads the parcel id from "key1" and the tutorial type from "key2".
    fun tutorialIntent(context: Context, id: Long?, type: TutorialType): Intent =
        Intent(context, TutorialActivity::class.java)
            .putExtra("key1", id)
            .putExtra("key2", type)
}
