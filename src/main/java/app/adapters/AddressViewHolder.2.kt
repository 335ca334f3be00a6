package app.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextsBinding
import app.ui.dispatch.DispatchFunction
import app.ui.util.ViewUtils

/**
 * The view must be a TextView; it serves as both root and text in the binding.
 */
class AddressViewHolder(view: View, val onItemClick: DispatchFunction?) : RecyclerView.ViewHolder(view) {
    val binding: TwoTextsBinding

    init {
        val tv = view as TextView
        binding = TwoTextsBinding(tv, tv, 4)
        // Clicks report this holder's absolute position to onItemClick.
        ViewUtils.setOnClickAction(tv, ViewAction(this, 0))
    }
}
