/*
 * Diffs parcel actions by full equality, so a changed field counts as a different item rather than
 * as an update to the same one.
 */
package app.parcel.ui

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi

object ParcelActionDiffCallback : DiffUtil.ItemCallback<ParcelActionDataUi>() {

    override fun areItemsTheSame(oldItem: ParcelActionDataUi, newItem: ParcelActionDataUi): Boolean =
         oldItem == newItem

    override fun areContentsTheSame(oldItem: ParcelActionDataUi, newItem: ParcelActionDataUi): Boolean =
        oldItem.equals(newItem)
}
