package goods.ui

import android.view.View
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.GoodsView

// One-shot listener: once attached, applies the goods data if the holder still shows the same goods.
class GoodsAttachListener(
    val view: View,
    val viewHolder: GoodsViewHolder,
    val goodsData: GoodsDataUI,
    val goodsView: GoodsView,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removed before applying data so the listener runs at most once per attach.
        view.removeOnAttachStateChangeListener(this)
        // The holder may have been rebound while detached; stale data is skipped.
        if (viewHolder.goods == goodsData) goodsView.setGoodsData(goodsData)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
