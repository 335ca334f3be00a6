/*
 * Wraps a single clickable item view and stores the callback it should trigger. Each constructor
 * checks or casts its view, builds a binding over it and attaches a ViewAction click handler that
 * holds a reference back to this holder.
 */
package app.parcel.list

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ViewAction
import app.binding.FrameBinding
import app.ui.util.ViewUtils
import views.ViewFinder
import app.home.HomeFragmentAction
import bindings.BoundaryHolder

class ActionViewHolder : RecyclerView.ViewHolder {
    val onAction: Function0<*>

    constructor(
        itemView: View,
        onArchiveClickListener: HomeFragmentAction
    ) : super(itemView) {
        onAction = onArchiveClickListener
        // The lookup fails fast, and the thrown message carries the view's resource name rather
        // than its number.
        val tvArchive = ViewFinder.findChildView(itemView, 2131297260) as TextView?
        if (tvArchive == null) {
            val resourceName = itemView.resources.getResourceName(2131297260)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        FrameBinding(itemView as FrameLayout, tvArchive)
        ViewUtils.setOnClick(tvArchive, ViewAction(this, 6))
    }

    constructor(
        itemView: View,
        onBtnClick: Function0<*>
    ) : super(itemView) {
        onAction = onBtnClick
        // The second constructor needs the item view itself to be a Button; any other view throws
        // ClassCastException.
        val btnContinue = itemView as Button
        BoundaryHolder(btnContinue, btnContinue, 1)
        ViewUtils.setOnClick(btnContinue, ViewAction(this, 16))
    }
}
