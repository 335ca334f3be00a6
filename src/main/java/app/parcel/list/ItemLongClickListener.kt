/*
 * Returns false when no parcel is bound yet, so the long press is not consumed and counts as
 * unhandled.
 */
package app.parcel.list

import android.view.View
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

/**
 * Long press on a parcel row hands the bound parcel to onLongClick and consumes the press.
 */
class ItemLongClickListener(private val holder: ParcelViewHolder) : View.OnLongClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onLongClick(v: View): Boolean {
        val model = holder.model ?: return false
        (holder.onLongClick as (ParcelUIModel) -> Any?).invoke(model)
        return true
    }
}
