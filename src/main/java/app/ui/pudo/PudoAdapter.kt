/*
 * A RecyclerView list adapter that inflates item_pudo rows for PudoUI items and diffs list updates
 * with PudoDiffCallback. Each new view holder gets two PudoItemClickListener objects: kind 0 sends
 * the clicked item to chooseCallback, and kind 1 sends it to moreDetailsCallback. getItem is made
 * public so those listeners can turn a position back into an item.
 */
package app.ui.pudo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import app.pudo.callback.ChoosePudoUiCallback

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R

class PudoAdapter(
    context: Context,
    val chooseCallback: ChoosePudoUiCallback,
    val moreDetailsCallback: ChoosePudoUiCallback
) : ListAdapter<PudoUI, PudoViewHolder>(PudoDiffCallback) {

    private val inflater = LayoutInflater.from(context)

    // Made public so the click listeners can resolve the clicked item.
    public override fun getItem(position: Int): PudoUI = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PudoViewHolder {
        val view = inflater.inflate(R.layout.item_pudo, parent,false)
        // The listeners keep the adapter, not an item, so the item is looked up by position only
        // at click time.
        val chooseClickListener: (Int) -> Unit = PudoItemClickListener(this, 0)
        val detailsClickListener: (Int) -> Unit = PudoItemClickListener(this, 1)
        val holder = PudoViewHolder(view, chooseClickListener, detailsClickListener)
        return holder
    }

    override fun onBindViewHolder(holder: PudoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
