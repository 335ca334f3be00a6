/*
 * Shows parcel actions as icon-and-text rows. Each row is bound from its item's name, icon and
 * checkmark resources. A row click is turned back into its item before the callback is invoked.
 */
package app.parcel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.holders.IconTextViewHolder
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi

class ParcelActionAdapter(
    context: Context,
    val onItemClick: (ParcelActionDataUi) -> Unit
) : ListAdapter<ParcelActionDataUi, IconTextViewHolder>(ParcelActionDiffCallback) {

    val layoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: IconTextViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            nameView.text = item.name
            iconView.setImageResource(item.icon)
            val iconCheckmark = item.iconCheckmark
             // The checkmark sits at the end of the text, and a resource id of 0 shows no drawable
             // there.
             nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconCheckmark, 0)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconTextViewHolder {
        val layout = R.layout.icon_text_layout
        val view = layoutInflater.inflate(layout, parent, false)
        // The holder reports a position, and getItem resolves it against the list that is current
        // when the click happens, not when the row was bound.
        return IconTextViewHolder(view) { onItemClick(getItem(it)) }
    }
}
