package app.goods

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI

/** The goods screen's call form of [GoodsDataFactory.createDefaultGoods]. */
fun GoodsDataUI.Companion.createDefaultGoods(currencyTypes: CurrencyTypes?, resourceProvider: ResourceProvider): GoodsDataUI =
    GoodsDataFactory.createDefaultGoods(currencyTypes, resourceProvider)
