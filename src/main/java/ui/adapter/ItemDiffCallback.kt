/*
 * Supplies DiffUtil callbacks for the two list adapters: PARCEL_DIFF for MisaNorDataUi rows and
 * PRICE_DIFF for PriceUIModel rows, selected by kind at construction.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meesthome.domain.model.prireTo.MisaNorDataUi
import com.elmelix.meesthome.domain.model.price.PriceUIModel

class ItemDiffCallback<T : Any>(val kind: Int) : DiffUtil.ItemCallback<T>() {
    companion object {
        @JvmField
        val PARCEL_DIFF = ItemDiffCallback<MisaNorDataUi>(0)
        @JvmField
        val PRICE_DIFF = ItemDiffCallback<PriceUIModel>(1)
    }

    // Kind 0 compares parcel content rows, any other kind compares price rows; both by equality.
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = when (kind) {
        0 -> (oldItem as MisaNorDataUi) == (newItem as MisaNorDataUi)
        else -> (oldItem as PriceUIModel) == (newItem as PriceUIModel)
    }

    /**
     * Uses the same equality test as areItemsTheSame, so any changed field makes a row a different
     * item, which DiffUtil reports as a remove plus an insert rather than as a change.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = when (kind) {
        0 -> (oldItem as MisaNorDataUi) == (newItem as MisaNorDataUi)
        else -> (oldItem as PriceUIModel) == (newItem as PriceUIModel)
    }
}
