package app.ui.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextsBinding
import app.ui.dispatch.DispatchFunction
import app.ui.util.ViewUtils

/**
 * Rebinds nothing per item; the click listener is attached once when the holder is created.
 */
class GoodsItemViewHolder(view: View, itemClickListener: DispatchFunction) : RecyclerView.ViewHolder(view) {

    val binding = TwoTextsBinding.bind(view as TextView)
    val clickListener: DispatchFunction = itemClickListener

    init {
        // Reads bindingAdapterPosition at click time, not at bind time, so the position stays
        // current after items move; it can be NO_POSITION while detached.
        ViewUtils.setOnClick(binding.root) { clickListener(bindingAdapterPosition) }
    }
}
