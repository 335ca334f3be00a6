/*
 * Compares list items for DiffUtil, using the type code to treat them as plain strings (type 0) or
 * as parcel models (any other code).
 */
package parcellist

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

class ListDiffCallback<T : Any>(private val type: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean {
        // The type code must match T, because both items are cast before comparing.
        when (type) {
            0 -> return (oldItem as String) == (newItem as String)
            else -> return (oldItem as ParcelUIModel).shipmentId == (newItem as ParcelUIModel).shipmentId
        }
    }

    /**
     * Parcels are the same item when shipmentId matches, but have the same content only when the
     * whole models are equal.
     */
    override fun areContentsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean {
        when (type) {
            0 -> return (oldItem as String) == (newItem as String)
            else -> return (oldItem as ParcelUIModel) == (newItem as ParcelUIModel)
        }
    }

    /**
     * Shared instances: stringDiff for string lists, parcelDiff for ParcelUIModel lists.
     */
    companion object {
        val stringDiff = ListDiffCallback<String>(0)
        val parcelDiff = ListDiffCallback<ParcelUIModel>(1)
    }
}
