/*
 * Wraps an item view that must be a TextView and passes it as both views of a TwoTextsBinding.
 * Nothing is looked up or made clickable.
 */
package deliveryOptions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextsBinding

class SimpleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: TwoTextsBinding

    init {
        val textView = itemView as TextView
        binding = TwoTextsBinding(textView, textView, 1)
    }
}
