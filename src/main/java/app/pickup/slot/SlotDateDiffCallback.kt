/*
 * Compares slot dates by equality for both identity and content, so any changed field makes
 * DiffUtil treat an item as removed and reinserted rather than updated.
 */
package app.pickup.slot

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi

class SlotDateDiffCallback: DiffUtil.ItemCallback<SlotDateUi>() {
    override fun areItemsTheSame(oldItem: SlotDateUi, newItem: SlotDateUi): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SlotDateUi, newItem: SlotDateUi): Boolean {
        return oldItem == newItem
    }

    companion object{
        val DIFF_CALLBACK = SlotDateDiffCallback()
    }
}
