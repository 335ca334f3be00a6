/*
 * Binds a receiver row once and reports its position on click.
 */
package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemPersonBinding

/**
 * A saved receiver row; a click hands the row's position to onClick.
 */
class ReceiverViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    val binding: ListItemPersonBinding = ListItemPersonBinding.bind(view)

    init {
        // The position is read at click time, so it follows moves; it is NO_POSITION (-1) if the
        // row was just removed.
        view.setOnClickListener { onClick(bindingAdapterPosition) }
    }
}
