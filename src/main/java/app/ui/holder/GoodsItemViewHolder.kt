/*
 * Holds one clickable row of a RecyclerView list and reports clicks by adapter position.
 */
package app.ui.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextsBinding

class GoodsItemViewHolder(view: View, itemClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

    val binding = TwoTextsBinding(view as TextView, view, 0)
    val clickListener: (Int) -> Unit = itemClickListener

    init {
        // The position is read at click time, so it follows moves and is NO_POSITION once the
        // holder is unbound.
        binding.root.setOnClickListener { clickListener(bindingAdapterPosition) }
    }
}
