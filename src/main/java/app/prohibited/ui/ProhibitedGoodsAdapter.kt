/*
 * RecyclerView list adapter that shows prohibited goods rows followed by one continue-button row.
 * The item count is the list size plus one, and the last position gets view type 1.
 * onCreateViewHolder chooses the layout and holder from that type. Items are diffed with
 * ProhibitedGoodsDiffCallback, and images are loaded through Glide.
 */
package app.prohibited.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.parcel.list.ActionViewHolder
import landatro.ContinueClickListener

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager as GlideRequestManager
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.prohibited.ProhibitedGoodsUI

class ProhibitedGoodsAdapter (context: Context, val onContinueBtnClick: ContinueClickListener) : ListAdapter<ProhibitedGoodsUI, RecyclerView.ViewHolder>(ProhibitedGoodsDiffCallback.instance) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // One extra row for the continue button, shown only when there are items
    override fun getItemCount(): Int {
        var count = 0
        count = super.getItemCount()
        if (count > 0) {
            count++
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // With three goods, itemCount is 4, so position 3 is the button and positions 0 to 2 are
        // goods.
        return if (position == itemCount - 1) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ProhibitedGoodsViewHolder)?.let {
            val item = getItem(position)

            item.let {
                (Glide.with(holder.itemView.context) as GlideRequestManager)
                    .load(it.image)
                    .fitCenter()
                    .into(holder.binding.icon)

                holder.binding.text.text = it.description
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view =
                inflater.inflate(R.layout.item_prohibited_goods, parent, false)
            ProhibitedGoodsViewHolder(view)
        } else {
            val view =
                inflater.inflate(R.layout.item_prohibited_continue_btn, parent, false)
            // The continue row's holder receives the click listener that was passed to the
            // adapter.
            ActionViewHolder(view, onContinueBtnClick)
        }
    }

}
