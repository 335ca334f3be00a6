/*
 * Tells the paging adapter how to compare ReceiverUI items. Both checks use full equality, so any
 * field change counts as a different item rather than an updated one.
 */
package receiver

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meesthome.domain.model.receiver.ReceiverUI

object ReceiverDiffCallback : DiffUtil.ItemCallback<ReceiverUI>() {
    override fun areItemsTheSame(oldItem: ReceiverUI, newItem: ReceiverUI): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ReceiverUI,
        newItem: ReceiverUI
    ): Boolean {
        return oldItem == newItem
    }
}
