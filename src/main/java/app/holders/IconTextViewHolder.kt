/*
 * Builds a row holder from a LinearLayoutCompat root that must contain an ImageView with id
 * plausibleDomains and a TextView with id tvName. It looks both up, then wraps them with the root
 * in a ButtonBarBinding. If either is absent, construction fails with an exception that names the
 * missing id. The click handling is attached to the binding root through ViewUtils.
 */
package app.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.ViewAction
import app.binding.ButtonBarBinding
import app.ui.util.ViewUtils
import com.elmelix.meesthome.R

class IconTextViewHolder(
    rootView: View,
    val onItemClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(rootView) {

    val binding: ButtonBarBinding

    init {
        // Id reported when a required child view is missing.
        var missingId = R.id.plausibleDomains
        // The tvName lookup only runs when this one succeeds, so missingId still names
        // plausibleDomains if the image is absent.
        val plausibleView = ViewBindings.findChildViewById(rootView, R.id.plausibleDomains) as ImageView?
        val nameView = if (plausibleView != null) {
            missingId = R.id.tvName
            ViewBindings.findChildViewById(rootView, R.id.tvName) as TextView?
        } else null

        binding = if (nameView != null && plausibleView != null) {
            // The cast throws ClassCastException when the inflated root is not a
            // LinearLayoutCompat.
            ButtonBarBinding(rootView as LinearLayoutCompat, plausibleView, nameView, 21)
        } else {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        ViewUtils.setOnClick(binding.root, ViewAction(this, 1))
    }
}
