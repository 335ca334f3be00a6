/*
 * Binds a row with two clickable text views and keeps a separate callback for each. The init block
 * looks up five required child views in a fixed order. Only when all five are present does it
 * build the binding and attach ActionClickListener handlers, with selector 0 on the first text
 * view and 1 on the second. Otherwise it throws, naming the first view that was absent.
 */
package app.parcel.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ViewUtils
import views.ViewFinder
import app.home.HomeFragmentAction
import shared.CreateParcelBinding

class CreateArchiveViewHolder(
    itemView: View,
    createParcelClickListener: HomeFragmentAction,
    onArchiveClickListener: HomeFragmentAction
) : RecyclerView.ViewHolder(itemView) {

    val onCreateParcelClick: Function0<*> = createParcelClickListener
    val onArchiveClick: Function0<*> = onArchiveClickListener

    init {
        // id of the first required view that could not be found
        var missingId = 2131296748
        // Stays false unless every lookup in the chain succeeds.
        var bound = false
        if (ViewFinder.findChildView(itemView, 2131296748) as ImageView? != null) {
            // Each successful lookup moves missingId to the next id before that id is searched, so
            // missingId always names the view that stopped the chain. For example, if the image is
            // found but the first text view is not, the error names the first text view's id.
            missingId = 2131297260
            val tvArchive = ViewFinder.findChildView(itemView, 2131297260) as TextView?
            if (tvArchive != null) {
                missingId = 2131297288
                val tvCreateParcel = ViewFinder.findChildView(itemView, 2131297288) as TextView?
                if (tvCreateParcel != null) {
                    missingId = 2131297332
                    // The last two views are only checked for presence; they are not passed to the
                    // binding.
                    if (ViewFinder.findChildView(itemView, 2131297332) as TextView? != null) {
                        missingId = 2131297333
                        if (ViewFinder.findChildView(itemView, 2131297333) as TextView? != null) {
                            CreateParcelBinding(itemView as ConstraintLayout, tvArchive, tvCreateParcel)
                            ViewUtils.setOnClick(tvArchive, ActionClickListener(this, 0))
                            ViewUtils.setOnClick(tvCreateParcel, ActionClickListener(this, 1))
                            bound = true
                        }
                    }
                }
            }
        }
        // Reached both when any lookup fails and never after a full bind, because bound is set
        // only inside the innermost branch.
        if (!bound) {
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
