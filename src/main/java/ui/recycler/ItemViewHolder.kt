/*
 * Holds one contact row for a RecyclerView. At construction it looks up the row's four text views
 * into a binding and fails early if any is missing. It then wires a click listener on the row that
 * gets this holder, which also exposes the item-click callback as onItemClick.
 */
package ui.recycler

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemContactBinding as RetrofitBuilder
import app.ui.dispatch.DispatchFunction
import home.listener.OnClickDispatcher
import views.ViewFinder

class ItemViewHolder(view: View, onItemClick: DispatchFunction) : RecyclerView.ViewHolder(view) {

    /**
     * The DispatchFunction is kept under its Function1 type.
     */
    val onItemClick: Function1<Any?, Any?> = onItemClick

    // Binds the row's four text views; a missing one fails with its resource name
    val binding: RetrofitBuilder = run {
        // id always holds the view currently being looked up, so a failed lookup reports that
        // view; for example, if the third lookup returns null, the error names resource
        // 2131297256.
        var id = 2131297254
        val titleView = ViewFinder.findChildViewById(view, 2131297254) as TextView?
        if (titleView != null) {
            id = 2131297255
            val phoneView = ViewFinder.findChildViewById(view, 2131297255) as TextView?
            if (phoneView != null) {
                id = 2131297256
                val addressView = ViewFinder.findChildViewById(view, 2131297256) as TextView?
                if (addressView != null) {
                    id = 2131297294
                    val separatorView = ViewFinder.findChildViewById(view, 2131297294) as TextView?
                    if (separatorView != null) {
                        // The row root must be a LinearLayout, or the cast throws
                        // ClassCastException.
                        return@run RetrofitBuilder(
                            view as LinearLayout,
                            titleView,
                            phoneView,
                            addressView,
                            separatorView
                        )
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null, and then id names the missing
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    init {
        // The listener is attached once per holder at construction, with this holder passed in.
        itemView.setOnClickListener(OnClickDispatcher(this, 2))
    }
}
