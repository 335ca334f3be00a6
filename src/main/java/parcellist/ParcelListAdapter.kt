/*
 * Pages ParcelUIModel items into parcel_item_list rows, diffed by shipmentId and model equality.
 * Each ParcelViewHolder gets the click observer and two empty lambdas, and binds its parcel with
 * false as the second argument.
 */
package parcellist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import app.parcel.list.ParcelViewHolder
import app.brasadex.callbacks.BrasaDexObserver

class ParcelListAdapter(val onParcelClick: BrasaDexObserver) :
    PagingDataAdapter<ParcelUIModel, RecyclerView.ViewHolder>(ListDiffCallback.parcelDiff) {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // getItem can return null for a placeholder whose page is not loaded yet; such rows stay
        // unbound.
        getItem(position)?.let {
            (holder as ParcelViewHolder).bind(it, false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates from the parent's context, since this adapter holds no context of its own.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.parcel_item_list, parent, false)
        return ParcelViewHolder(v, onParcelClick, {}, {})
    }
}
