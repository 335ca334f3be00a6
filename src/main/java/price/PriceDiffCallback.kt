/*
 * Tells DiffUtil how to compare price rows. Both checks use full equality of PriceUIModel, so any
 * changed field counts as a different item.
 */
package price

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meestcreateparcel.domain.model.price.PriceUIModel

object PriceDiffCallback : DiffUtil.ItemCallback<PriceUIModel>() {
    override fun areItemsTheSame(
        oldItem: PriceUIModel,
        newItem: PriceUIModel
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: PriceUIModel,
        newItem: PriceUIModel
    ): Boolean = oldItem == newItem
}
