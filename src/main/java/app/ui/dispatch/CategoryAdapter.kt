/*
 * Shows categories in a RecyclerView, one row per CategoryUI, with the row text set to the
 * category's name. Rows are diffed with ItemDiffCallback's category comparator, and each row's
 * holder gets a DispatchFunction built from this adapter and code 0.
 */
package app.ui.dispatch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import categorysearch.CategorySearchResultHandler
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import goods.ui.ItemClickViewHolder

class CategoryAdapter(
    context: Context,
    onItemSelectedCallback: CategorySearchResultHandler,
) : ListAdapter<Any, ItemClickViewHolder>(ItemDiffCallback.categoryCallback) {

    val onItemSelectedCallback: (Any?) -> Unit = onItemSelectedCallback

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ItemClickViewHolder, position: Int) {
        // Every item must be a CategoryUI; any other type makes this cast throw.
        val categoryCode = (getItem(position) as CategoryUI).categoryName
        holder.binding.textView.setText(categoryCode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemClickViewHolder {
        val view = inflater.inflate(R.layout.item_goods_side, parent, false)
        return ItemClickViewHolder(view, DispatchFunction(this, 0))
    }
}
