/*
 * Expects itemView to be a TextView, because onBind casts it.
 */
package app.pickup.slot

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi

/**
 * A date tab: its text and its selection background; a tap reports the holder's position.
 */
class SlotDateViewHolder(
    itemView: View,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    init {
        // The position is read at tap time, so the listener set once in init stays correct after
        // items move. It is NO_POSITION (-1) when the holder is no longer bound.
        itemView.setOnClickListener { itemClickListener(bindingAdapterPosition) }
    }

    fun onBind(item: SlotDateUi) {
        (itemView as TextView).text = item.dateWithDayOfWeek
        itemView.setBackgroundResource(item.backResId)
    }
}
