/*
 * Hosts a nested list. The item view must be a LinearLayoutCompat containing a RecyclerView, which
 * gets a LinearLayoutManager, a new ParcelInfoAdapter and item spacing of 12 through
 * addItemSpacing. The adapter is internal, so code in the same module can reach it.
 */
package deliveryOptions

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.createparcel.adapters.ParcelInfoAdapter
import bindings.BoundaryHolder
import app.recycler.addItemSpacing
import views.ViewFinder

class RecyclerContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal val adapter: ParcelInfoAdapter

    init {
        val rvContent = ViewFinder.findChildViewById(view, 2131297075) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297075)
            )
        val root = view as LinearLayoutCompat
        BoundaryHolder(root, rvContent, 2)
        val context = view.context
        adapter = ParcelInfoAdapter(context, 0)
        // LinearLayoutManager built from just a context lays items out vertically and does not
        // reverse them.
        rvContent.layoutManager = LinearLayoutManager(root.context)
        rvContent.adapter = adapter
        rvContent.addItemSpacing(12)
    }
}
