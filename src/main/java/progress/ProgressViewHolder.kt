/*
 * Holds a list row that shows a progress bar, and binds it at construction. The root view must be
 * a FrameLayout and must contain the progress bar child. Otherwise construction throws, with the
 * missing resource name in the message.
 */
package progress

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import bindings.Factory
import views.ViewFinder

class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: Factory

    init {
        val progressBar = ViewFinder.findChildViewById(view, 2131297046) as ProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297046)
            )
        binding = Factory(13, view as FrameLayout, progressBar)
    }
}
