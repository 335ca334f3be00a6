package goods.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextsBinding
import app.ui.dispatch.DispatchFunction
import app.ui.util.ViewUtils
import click.ClickAction

/**
 * Holder for a single TextView row; the item view must be a TextView or the cast in init throws.
 */
class ItemClickViewHolder(
    view: View,
    val itemClickCallback: DispatchFunction
) : RecyclerView.ViewHolder(view) {

    val binding: TwoTextsBinding

    init {
        val textView = view as TextView
        // The same TextView fills both text slots of the binding.
        binding = TwoTextsBinding(textView, textView, 0)
        // Clicks on the item are handled by the shared click action (kind 2)
        ViewUtils.setOnClick(textView, ClickAction(this, 2))
    }
}
