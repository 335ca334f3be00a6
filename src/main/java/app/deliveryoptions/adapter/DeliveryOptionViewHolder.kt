/*
 * Holds one delivery-option row, binding its root, icon and text views and forwarding taps to
 * onItemClick.
 */
package app.deliveryoptions.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintImageTextBinding
import app.ui.util.viewSafeClick
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmelix.meesthome.R

class DeliveryOptionViewHolder(
    itemView: View,
    val onItemClick: (Any) -> Unit,
) : RecyclerView.ViewHolder(itemView) {
    val binding = ConstraintImageTextBinding(itemView as ConstraintLayout, itemView.findViewById(R.id.icon), itemView.findViewById(R.id.text), 0).also {
        // The position is read when the tap happens, so it follows the row's current place in the
        // adapter.
        it.root.viewSafeClick { onItemClick(adapterPosition) }
    }
}
