package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonBarBinding
import app.ui.dispatch.DispatchFunction

class IconTextViewHolder(
    view: View,
    private val onItemClick: DispatchFunction
) : RecyclerView.ViewHolder(view) {

    /**
     * The binding is created once per holder and reused each time the row is rebound.
     */
    val binding = ButtonBarBinding.bind(view)
}
