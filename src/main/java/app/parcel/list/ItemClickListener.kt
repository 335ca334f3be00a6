/*
 * Reads the bound parcel from the holder when the click happens, not when the listener is made;
 * any kind other than 0 runs onPayClick.
 */
package app.parcel.list

import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

/**
 * Click on a parcel row: kind 0 the row itself, kind 1 its button. Nothing happens before the
 * first bind.
 */
class ItemClickListener(
    private val holder: ParcelViewHolder,
    private val kind: Int
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val model = holder.model ?: return Unit
        val callback = if (kind == 0) holder.onItemClick else holder.onPayClick
        return (callback as (ParcelUIModel) -> Any?).invoke(model)
    }
}
