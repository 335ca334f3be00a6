/*
 * Gives ListAdapter one DiffUtil callback class for several item types. Each shared instance in
 * the companion casts both items to the type its kind names and compares them with equals. Both
 * checks use full equality, so any change that breaks equals makes DiffUtil treat the item as
 * removed and re-added rather than updated in place.
 */
package app.createparcel.adapters

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesMainBlockUIModel
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel

/**
 * Equality-based diff callback; [kind] selects the item type being compared.
 */
class DeliveryDiffCallback(private val kind: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * A cast throws ClassCastException when an item is not of the kind's type. Kinds 0, 3 and any
     * unlisted value all compare as DeliveryMiles.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            3 -> oldItem as DeliveryMiles == newItem as DeliveryMiles
            2 -> oldItem as TaxesUIModel == newItem as TaxesUIModel
            1 -> oldItem as TaxesMainBlockUIModel == newItem as TaxesMainBlockUIModel
            0 -> oldItem as DeliveryMiles == newItem as DeliveryMiles
            else -> oldItem as DeliveryMiles == newItem as DeliveryMiles
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            3 -> oldItem as DeliveryMiles == newItem as DeliveryMiles
            2 -> oldItem as TaxesUIModel == newItem as TaxesUIModel
            1 -> oldItem as TaxesMainBlockUIModel == newItem as TaxesMainBlockUIModel
            0 -> oldItem as DeliveryMiles == newItem as DeliveryMiles
            else -> oldItem as DeliveryMiles == newItem as DeliveryMiles
        }
    }

    companion object {
        val MILES_ITEM_CALLBACK = DeliveryDiffCallback(0)
        val MAIN_BLOCK_CALLBACK = DeliveryDiffCallback(1)
        val TAXES_CALLBACK = DeliveryDiffCallback(2)
        val MILES_CARD_CALLBACK = DeliveryDiffCallback(3)
    }
}
