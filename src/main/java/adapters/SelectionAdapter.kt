/*
 * Shows picker items in a list that ListAdapter diffs, one bound row per item. The activated row
 * is found by comparing each item's content with content. Every item with that content is
 * activated, and none is when content matches nothing, as with the default empty string.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcore.domain.model.SelectableDataUi
import databinding.ItemSelectionBinding

/**
 * Rows of the list picker: flag and content of each item; the row whose content equals [content]
 * is shown activated. A tapped row's item goes to onItemClick.
 */
class SelectionAdapter(
    private val onItemClick: (SelectableDataUi) -> Unit
) : ListAdapter<SelectableDataUi, SelectionAdapter.ViewHolder>(DiffCallback) {

    /**
     * Changing this does not rebind existing rows; a row's activated state updates only when that
     * row is bound again.
     */
    var content: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // A missing flag is shown as empty text, so a reused row never keeps an earlier item's
            // flag.
            tvFlag.text = item.flagEmoji.orEmpty()
            tvContent.text = item.content
            root.isActivated = item.content == content
            root.setOnClickListener { onItemClick(item) }
        }
    }

    class ViewHolder(val binding: ItemSelectionBinding) : RecyclerView.ViewHolder(binding.root)

    private object DiffCallback : DiffUtil.ItemCallback<SelectableDataUi>() {
        /**
         * Items are paired by content, the same key used for activation, so two items with equal
         * content count as one item to DiffUtil.
         */
        override fun areItemsTheSame(oldItem: SelectableDataUi, newItem: SelectableDataUi) =
            oldItem.content == newItem.content

        override fun areContentsTheSame(oldItem: SelectableDataUi, newItem: SelectableDataUi) =
            oldItem == newItem
    }
}
