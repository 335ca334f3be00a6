package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddressBinding
import app.ui.dispatch.DispatchFunction

class AddressViewHolder(
    view: View,
    private val onItemClick: DispatchFunction
) : RecyclerView.ViewHolder(view) {

    /**
     * The binding is created once per holder and reused each time the row is rebound.
     */
    val binding = AddressBinding.bind(view)
}
