package app.di3

import com.elmelix.meestcreateparcel.data.network.model.request.goods.GoodsRequestBody
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI

object GoodsRequestMapper  {
    /**
     * Blank description is sent as null; goodsCount and goodsPrice throw if not numeric, and imei
     * is always a one-element list.
     */
    fun toRequestBody(uiModel: GoodsDataUI): GoodsRequestBody {

        return GoodsRequestBody(
            goodsHsCode = uiModel.goodsHsCode,
            category = uiModel.category,
            description = uiModel.description.takeIf { it.isNotEmpty() },
            goodsDescription = uiModel.categoryDescription,
            goodsCount = uiModel.goodsCount.toInt(),
            goodPrice = uiModel.goodsPrice.toDouble(),
            imei = listOf(uiModel.imei)
        )
    }

}
