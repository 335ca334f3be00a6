/*
 * Shows SelectableDataUi rows and marks a row as chosen when its content equals searchQuery or
 * when the row is a default item. Row taps go to the optional dialog handler.
 */
package selectable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter

import app.selection.SelectionDialogHandler

import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.SelectableDataUi

import holders.SelectableViewHolder

class SelectableAdapter(
    context: Context,
    private val onItemClick: SelectionDialogHandler?,
) : ListAdapter<SelectableDataUi, SelectableViewHolder>(SelectableDiffCallback) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Setting this does not rebind anything, so visible rows keep their mark until they are bound
     * again.
     */
    var searchQuery: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SelectableViewHolder(
            inflater.inflate(R.layout.item_distribution_service_type, parent, false),
        ) { onItemClick?.invoke(it) }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        val selectableViewItem = getItem(position)
        // An empty query never marks a row, so only isDefault can show the check. For example, the
        // query "A" marks only a row whose content is exactly "A", not one reading "AB".
        val isSelectedItem = if (searchQuery.isNotEmpty()) {
            searchQuery == selectableViewItem.content
        } else {
            false
        }
        with(holder.binding) {
            ivSelect.isVisible = isSelectedItem || selectableViewItem.isDefault
            tvContent.isVisible = true
            tvContent.text = selectableViewItem.content
            tvEmojiFlag.isVisible = selectableViewItem.flagEmoji != null
            tvEmojiFlag.text = selectableViewItem.flagEmoji
        }
    }
}
