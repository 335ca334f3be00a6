/*
 * Compares list items for DiffUtil, treating them as CategoryUI when kind is 0 and as GoodsDataUI
 * for any other kind. Two shared instances serve the category and goods lists.
 */
package app.ui.dispatch

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI

class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    companion object {
        val categoryCallback = ItemDiffCallback(0)
        val goodsCallback = ItemDiffCallback(1)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (kind) {
            0 -> return (oldItem as CategoryUI) == (newItem as CategoryUI)
            else -> return (oldItem as GoodsDataUI) == (newItem as GoodsDataUI)
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (kind) {
            // Identity uses the same equals check as content, so an item whose data changes is
            // treated as a removal plus an insertion, not an update.
            0 -> return (oldItem as CategoryUI) == (newItem as CategoryUI)
            else -> return (oldItem as GoodsDataUI) == (newItem as GoodsDataUI)
        }
    }
}
