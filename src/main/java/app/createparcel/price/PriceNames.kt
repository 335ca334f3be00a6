/*
 * PriceViewHolder is the same class under a shorter path. The object adapts the typed diff
 * callback to an Any list by casting both items, so a non-PriceUIModel item throws
 * ClassCastException before any comparison.
 */
package app.createparcel.price

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meestcreateparcel.domain.model.price.PriceUIModel

// The parcel info adapter's names for the price row classes.

typealias PriceViewHolder = price.PriceViewHolder

/** [price.PriceDiffCallback] for the adapter's untyped list (every item is a PriceUIModel). */
object PriceDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        price.PriceDiffCallback.areItemsTheSame(oldItem as PriceUIModel, newItem as PriceUIModel)

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        price.PriceDiffCallback.areContentsTheSame(oldItem as PriceUIModel, newItem as PriceUIModel)
}
