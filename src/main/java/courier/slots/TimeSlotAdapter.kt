/*
 * Shows a list of SlotTimeUi entries. Each row is a text view whose text and background come from
 * the item, and the list is diffed with SlotTimeDiffCallback. The selected position lives in
 * selectedPosition. It can be set from an item through selectedItem, by index through
 * selectedIndex, or taken while binding from an item flagged isSelected. A tap passes the tapped
 * item and the recorded position to the selection callback. The adapter does not change the
 * recorded position on a tap.
 */
package courier.slots

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.ui.holder.GoodsItemViewHolder
import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import courier.pickup.ui.SlotSelectionCallback

class TimeSlotAdapter(
    context: Context,
    private val onItemSelectCallback: SlotSelectionCallback,
) :
    ListAdapter<SlotTimeUi, GoodsItemViewHolder>(
        SlotTimeDiffCallback
    ) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * -1 means no selection is recorded.
     */
    private var selectedPosition = -1

    /**
     * The selection posted by the view model; its position becomes the recorded one.
     */
    var selectedItem: SlotTimeUi? = null
        set(value) {
            field = value
            // indexOf gives -1 for null or for an item not in the current list, which clears the
            // recorded selection.
            selectedPosition = currentList.indexOf(value)
        }

    /** The recorded selection by position, as PickUpDialogUiUpdater sets it. */
    var selectedIndex: Int
        get() = selectedPosition
        set(value) {
            selectedPosition = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsItemViewHolder {
        val view = inflater.inflate(R.layout.view_item_view, parent, false)

        // The callback gets the position recorded before this tap, not the tapped one.
        return GoodsItemViewHolder(view) { position ->
            onItemSelectCallback.invoke(getItem(position), selectedPosition)
        }
    }

    override fun onBindViewHolder(holder: GoodsItemViewHolder, position: Int) {
        // This only fills in a missing selection. Once a position is recorded, a later item
        // flagged isSelected does not replace it.
        if (selectedPosition == -1 && getItem(position).isSelected) {
            selectedPosition = holder.absoluteAdapterPosition
        }

        val item = getItem(position)

        with(holder.binding) {
            textView.text = item.data
            textView.background = ContextCompat.getDrawable(holder.itemView.context, item.backResId)
        }
    }
}
