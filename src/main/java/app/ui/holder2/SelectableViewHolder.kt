/*
 * RecyclerView holder that binds its row view to a ParcelDeliveryBinding and sends clicks on the
 * row root to a ViewAction.
 */
package app.ui.holder2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ViewAction
import app.ui.util.ViewUtils
import ui.binding.ParcelDeliveryBinding

class SelectableViewHolder(view: View, val selectedPositionCallback: (Any?) -> Unit) : RecyclerView.ViewHolder(view) {

    val binding: ParcelDeliveryBinding = ParcelDeliveryBinding.bind(view)

    init {
        // Registered once per holder at construction, passing the holder itself and code 12.
        ViewUtils.setOnClick(binding.root, ViewAction(this, 12))
    }
}
