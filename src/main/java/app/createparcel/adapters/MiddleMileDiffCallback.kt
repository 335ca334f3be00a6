/*
 * Tells DiffUtil how to match MiddleMileListItem rows between an old and a new list: headers and
 * footers by text, options by data.id, and no mixed pair ever matches. areContentsTheSame uses
 * equals, so a matched row is rebound whenever its value differs in any way equals checks.
 */
package app.createparcel.adapters

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem

internal object MiddleMileDiffCallback : DiffUtil.ItemCallback<MiddleMileListItem>() {

    override fun areItemsTheSame(oldItem: MiddleMileListItem, newItem: MiddleMileListItem): Boolean {
        // Заголовок и футер сравниваются по тексту.
        if (oldItem is MiddleMileListItem.Header && newItem is MiddleMileListItem.Header) {
            return oldItem.text == newItem.text
        }
        if (oldItem is MiddleMileListItem.Footer && newItem is MiddleMileListItem.Footer) {
            return oldItem.text == newItem.text
        }

        // Основные элементы сравниваются по ID.
        if (oldItem is MiddleMileListItem.Item && newItem is MiddleMileListItem.Item) {
            return oldItem.data.id == newItem.data.id
        }

        // A header and a footer with the same text still count as different rows.
        return false
    }

    override fun areContentsTheSame(oldItem: MiddleMileListItem, newItem: MiddleMileListItem): Boolean =
        oldItem == newItem
}
