/*
 * Compares selectable rows for ListAdapter. Identity and content both use full equality, so any
 * changed field makes DiffUtil replace the row rather than update it.
 */
package selectable

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meestcore.domain.model.SelectableDataUi

object SelectableDiffCallback : DiffUtil.ItemCallback<SelectableDataUi>() {

    override fun areItemsTheSame(
        oldItem: SelectableDataUi,
        newItem: SelectableDataUi
    ) = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: SelectableDataUi,
        newItem: SelectableDataUi
    ) = oldItem == newItem
}
