/*
 * Converts a goods UI model into the network request body, copying fields across with a few
 * conversions.
 */
package app.di3

import com.elmelix.meestcreateparcel.data.network.model.request.goods.GoodsRequestBody
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI

object GoodsRequestMapper  {
    fun toRequestBody(uiModel: GoodsDataUI): GoodsRequestBody {

        return GoodsRequestBody(
            hsCode = uiModel.goodsHsCode,
            description = uiModel.category,
            descriptionFree = uiModel.description.takeIf { it.isNotEmpty() },
            descriptionEn = uiModel.categoryDescription,
            numberOfItems = uiModel.goodsCount.toInt(),
            value = uiModel.goodsPrice.toDouble(),
            imei = listOf(uiModel.imei)
        )
    }

}
