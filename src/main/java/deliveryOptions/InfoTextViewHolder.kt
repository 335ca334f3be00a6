/*
 * Uses a single TextView item view for both slots of TwoTextsBinding and forwards taps on its
 * compound drawable to onInfoIconClick, whose return value is ignored.
 */
package deliveryOptions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextsBinding
import app.ui.util.ViewUtils

class InfoTextViewHolder(view: View, val onInfoIconClick: () -> Any) : RecyclerView.ViewHolder(view) {
    val binding: TwoTextsBinding

    init {
        // The item layout's root must itself be a TextView, or this cast throws
        // ClassCastException.
        val tvChooseService = view as TextView
        binding = TwoTextsBinding(tvChooseService, tvChooseService, 2)
        ViewUtils.setOnDrawableClickListener(tvChooseService) {
            onInfoIconClick()
        }
    }

}
