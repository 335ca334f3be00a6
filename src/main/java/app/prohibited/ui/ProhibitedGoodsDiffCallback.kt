/*
 * Compares prohibited goods by equality for both identity and contents, and one shared companion
 * instance is used.
 */
package app.prohibited.ui

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meestcreateparcel.domain.model.prohibited.ProhibitedGoodsUI

class ProhibitedGoodsDiffCallback : DiffUtil.ItemCallback<ProhibitedGoodsUI>() {

    override fun areItemsTheSame(oldItem: ProhibitedGoodsUI, newItem: ProhibitedGoodsUI): Boolean {
        // Because of this, a changed item is treated as a removal plus an insertion, not as an
        // update.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ProhibitedGoodsUI, newItem: ProhibitedGoodsUI): Boolean {
        return oldItem == newItem
    }

    companion object {
        val instance = ProhibitedGoodsDiffCallback()
    }

}
