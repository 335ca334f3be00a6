/*
 * Shows MisaNorDataUi parcel content rows, diffed with PARCEL_DIFF, each bound into a summary_row
 * view. The IMEI title and value appear only when shouldShowImei is set. The description title and
 * value appear only when the description is non-empty.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.elmelix.meesthome.domain.model.prireTo.MisaNorDataUi
import ui.viewholder.MisaNorViewHolder
import com.elmelix.meestcreateparcel.R

class MisaNorAdapter(context: Context) :
    ListAdapter<MisaNorDataUi, MisaNorViewHolder>(ItemDiffCallback.PARCEL_DIFF) {
    val inflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MisaNorViewHolder {
        return MisaNorViewHolder(inflater.inflate(R.layout.summary_row, parent, false))
    }

    override fun onBindViewHolder(holder: MisaNorViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            footerView.text = item.contentName
            actionView.text=item.quantity
            titleView.text = item.declaredValue
            // Visibility is set both ways on every bind, because a recycled holder may still carry
            // the previous row's visibility.
            tvImeiTitle.visibility = if (item.shouldShowImei) View.VISIBLE else View.GONE
            tvImeiValue.visibility = if (item.shouldShowImei) View.VISIBLE else View.GONE
            tvImeiValue.text = item.imei
            tvDescriptionTitle.visibility = if (item.description.isNotEmpty()) View.VISIBLE else View.GONE
            tvDescriptionValue.visibility = if (item.description.isNotEmpty()) View.VISIBLE else View.GONE
            tvDescriptionValue.text = item.description
        }
    }
}
