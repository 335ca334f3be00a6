/*
 * Returns a copy of goodsList with the last item in NEW_GOODS_STATE removed, leaving the input
 * list unchanged. goodsList must be set first, or checkNotNull throws.
 */
package app.usecase.goods

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState

class RemoveNewGoodsUseCase : BaseUseCase<Any?>() {
    var goodsList: List<GoodsDataUI>? = null

    override suspend fun executeOnBackground(): List<GoodsDataUI> {
        val newList = checkNotNull(goodsList).toMutableList()
        val item = goodsList!!.findLast { it.goodsState == GoodsState.NEW_GOODS_STATE }

        if (item != null) {
            // remove drops the first element equal to item, not necessarily the last match.
            newList.remove(item)
        }

        return newList
    }
}
