package app.deliveryoptions.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintImageTextBinding
import app.ui.util.setThrottledClickListener

class DeliveryOptionViewHolder(
    itemView: View,
    val onItemClick: (Any) -> Unit,
) : RecyclerView.ViewHolder(itemView) {
    val binding = ConstraintImageTextBinding.bind(itemView).also {
        // The adapter position is read at click time, so it reflects moves made after binding.
        it.root.setThrottledClickListener { onItemClick(adapterPosition) }
    }
}
