/*
 * Holds one goods row's views and fills them from a summary item.
 */
package ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SummaryRowBinding
import com.elmelix.meestcreateparcel.domain.model.summary.MisaNorDataUi

/**
 * One goods row of a parcel's content (layout summary_row): name, quantity, declared value, and
 * the IMEI and description rows when the item has them.
 */
class MisaNorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Bound once per holder, so every bind reuses these views.
     */
    val binding: SummaryRowBinding = SummaryRowBinding.bind(view)

    /** Fills the row from a parcel summary's goods item. */
    fun bind(item: MisaNorDataUi) {
        // Each call sets visibility both ways, so a recycled row keeps nothing of the previous
        // item's shown or hidden rows.
        with(binding) {
            footerView.text = item.contentName
            actionView.text = item.quantity
            titleView.text = item.declaredValue
            tvImeiTitle.visibility = if (item.shouldShowImei) View.VISIBLE else View.GONE
            tvImeiValue.visibility = if (item.shouldShowImei) View.VISIBLE else View.GONE
            // The text is set even while the row is hidden.
            tvImeiValue.text = item.imei
            // Any non-empty description shows, including one made only of spaces.
            tvDescriptionTitle.visibility = if (item.description.isNotEmpty()) View.VISIBLE else View.GONE
            tvDescriptionValue.visibility = if (item.description.isNotEmpty()) View.VISIBLE else View.GONE
            tvDescriptionValue.text = item.description
        }
    }
}
