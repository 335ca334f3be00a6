/*
 * Compares parcels by equality for both identity and content, so an item with any changed field is
 * treated as removed and replaced, not updated in place.
 */
package parcels

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

object ParcelDiffCallback : DiffUtil.ItemCallback<ParcelUIModel>() {

    override fun areItemsTheSame(oldItem: ParcelUIModel, newItem: ParcelUIModel): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ParcelUIModel, newItem: ParcelUIModel): Boolean {
        return oldItem == newItem
    }
}
