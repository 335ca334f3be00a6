/*
 * Treats two SlotTimeUi values as the same item, with the same contents, only when they are equal
 * by equals, so any changed field counts as a different item.
 */
package courier.slots

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi

object SlotTimeDiffCallback : DiffUtil.ItemCallback<SlotTimeUi>() {
    override fun areItemsTheSame(oldItem: SlotTimeUi, newItem: SlotTimeUi): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: SlotTimeUi, newItem: SlotTimeUi): Boolean =
        oldItem == newItem
}
