/*
 * Lists PriceUIModel rows, diffed with PRICE_DIFF, in a two-text layout where textB holds the
 * title and textA the price. textA uses the row's textColor when present and otherwise the
 * color_gray resource.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.elmelix.meesthome.domain.model.price.PriceUIModel
import androidx.core.content.ContextCompat as ColorCompat
import com.elmelix.meestcreateparcel.R
import ui.viewholder.PriceDetailsViewHolder

class PriceDetailsAdapter(context: Context) :
    ListAdapter<PriceUIModel, PriceDetailsViewHolder>(ItemDiffCallback.PRICE_DIFF) {
    val inflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceDetailsViewHolder {
        return PriceDetailsViewHolder(inflater.inflate(R.layout.constraint_two_texts_kind, parent, false))
    }

    override fun onBindViewHolder(holder: PriceDetailsViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            textB.text = item.title
            val priceFinal=item.price
            textA.text = priceFinal
            val color = item.textColor
            // The gray fallback is applied on every bind, so a recycled view that showed a colored
            // price does not keep that color for a row without one.
            if (color != null) {
                textA.setTextColor(color)
            } else {
                textA.setTextColor(ColorCompat.getColor(root.context, R.color.color_gray))
            }

        }
    }
}
