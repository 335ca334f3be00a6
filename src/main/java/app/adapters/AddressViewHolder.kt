/*
 * Wraps an item view that must itself be a TextView and forwards each click, as the holder's
 * current adapter position, to the optional callback.
 */
package app.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextsBinding

class AddressViewHolder(view: View, val onItemClick: ((Int) -> Unit)?) : RecyclerView.ViewHolder(view) {

    val binding: TwoTextsBinding

    init {
        val tv = view as TextView
        binding = TwoTextsBinding(tv, tv, 4)
        // A null callback leaves clicks ignored; the position is read at click time, so it follows
        // later moves of the item.
        tv.setOnClickListener { onItemClick?.invoke(absoluteAdapterPosition) }
    }
}
