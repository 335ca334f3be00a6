/*
 * Builds a blank goods entry in NEW_GOODS_STATE with a random id and a localized placeholder
 * description. The declared-value title is formatted with the currency symbol, and every other
 * text field starts empty.
 */
package app.goods

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import kotlin.random.Random

object GoodsDataFactory {

    @JvmStatic
    fun createDefaultGoods(currencyTypes: CurrencyTypes?, resourceProvider: ResourceProvider): GoodsDataUI {
        return GoodsDataUI(
            id = Random.nextLong(),
            description = resourceProvider.getString(R.string.label_type_goods_name),
            category = "",
            goodsPrice = "",
            goodsPriceText = "",
            goodsCount = "",
            goodsCountText = "",
            goodsState = GoodsState.NEW_GOODS_STATE,
            goodsHsCode = "",
            declaredValueTitle = String.format(resourceProvider.getString(R.string.text_goods_condition), currencyTypes?.currencySymbol),
            categoryDescription = "",
        )
    }
}
