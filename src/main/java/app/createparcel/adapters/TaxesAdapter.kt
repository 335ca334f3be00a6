/*
 * Shows each TaxesUIModel as a row that holds its own nested list. Every row uses
 * RecyclerContentViewHolder, and binding hands the model's contentBlocks to that holder's inner
 * adapter via submitList. DeliveryDiffCallback.TAXES_CALLBACK compares the outer items.
 */
package app.createparcel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import deliveryOptions.RecyclerContentViewHolder

class TaxesAdapter(
    context: Context,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DeliveryDiffCallback.TAXES_CALLBACK) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = RecyclerContentViewHolder(
        inflater.inflate(
            2131493004,
            parent,
            false,
        ),
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecyclerContentViewHolder
        val item = getItem(position) as TaxesUIModel
        // The inner adapter diffs the new blocks against the list it showed before, so a recycled
        // holder updates its nested rows in place rather than rebuilding them.
        holder.adapter.submitList(item.contentBlocks)
    }
}
