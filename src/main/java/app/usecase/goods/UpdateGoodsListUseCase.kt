/*
 * Copies goodsList and puts goods at the position of the item with the same id, or appends it when
 * no id matches. It then clears shouldShowButtons on every item. Both properties must be set
 * first.
 */
package app.usecase.goods

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI

class UpdateGoodsListUseCase : BaseUseCase<Any?>() {
    var goods: GoodsDataUI? = null
    var goodsList: List<GoodsDataUI>? = null

    override suspend fun executeOnBackground(): List<GoodsDataUI> {
        val item = checkNotNull(goods)
        val list = checkNotNull(goodsList)
        val itemIndex = list.indexOfFirst { it.id == item.id
        }
        val newList = list.toMutableList()
        if (itemIndex != -1) {
            newList.remove(newList[itemIndex])
            newList.add(itemIndex,item)
        } else {
            newList.add(item)
        }
        for (goodsItem in newList) {
            // This mutates the item objects themselves, which are shared with the input list.
            goodsItem.shouldShowButtons = false
        }

        return newList
    }
}
