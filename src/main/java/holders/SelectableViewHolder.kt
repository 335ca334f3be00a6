/*
 * Binds the row view once at construction and sets one click listener for the holder's whole life,
 * however often it is rebound.
 */
package holders

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcore.domain.model.SelectableDataUi
import databinding.ItemDistributionServiceTypeBinding

/**
 * A row of SelectableAdapter. A tap hands the row's item (read from its adapter at click time) to
 * onItemClick.
 */
class SelectableViewHolder(view: View, private val onItemClick: (SelectableDataUi) -> Unit) :
    RecyclerView.ViewHolder(view) {

    val binding: ItemDistributionServiceTypeBinding = ItemDistributionServiceTypeBinding.bind(view)

    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            // NO_POSITION means the row is no longer in its adapter, for example while it is being
            // removed; the tap is dropped.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val items = (bindingAdapter as ListAdapter<*, *>).currentList
            onItemClick(items[position] as SelectableDataUi)
        }
    }
}
