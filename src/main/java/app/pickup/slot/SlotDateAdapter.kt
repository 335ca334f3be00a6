/*
 * Shows slot dates in a RecyclerView through ListAdapter diffing, forwards taps to a
 * SlotSelectionCallback and tracks which position is selected.
 */
package app.pickup.slot

import courier.pickup.ui.SlotSelectionCallback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi

class SlotDateAdapter(
    context: Context,
    private val onItemSelectCallback: SlotSelectionCallback
): ListAdapter<SlotDateUi, SlotDateViewHolder>(
    SlotDateDiffCallback.DIFF_CALLBACK
) {
    private val inflater = LayoutInflater.from(context)

    /**
     * A value of -1 means no known selection. It is set either from selectedItem or from the first
     * bound item flagged isSelected.
     */
    private var selectedPosition = -1

    /**
     * The selection posted by the view model; its position becomes the recorded one.
     */
    var selectedItem: SlotDateUi? = null
        set(value) {
            field = value
            // indexOf yields -1 when value is null or not in currentList. For example, setting the
            // item at index 2 records 2.
            selectedPosition = currentList.indexOf(value)
        }

    override fun onBindViewHolder(holder: SlotDateViewHolder, position: Int) {
        if (selectedPosition == -1) {
            if (getItem(position).isSelected) {
                // Only the first selected item bound while nothing is recorded is taken; later
                // ones are ignored.
                selectedPosition = holder.absoluteAdapterPosition
            }
        }

        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotDateViewHolder {
        return SlotDateViewHolder(
            itemView = inflater.inflate(R.layout.item_parcel_slot_tab, parent, false),
            itemClickListener = {
                onItemSelectCallback.run { selectSlotDate(it) }
            }
        )
    }
}
