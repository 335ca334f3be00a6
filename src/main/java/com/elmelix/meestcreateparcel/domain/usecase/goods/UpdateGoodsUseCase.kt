/*
 * Saves an edit of one goods item. It finds the stored entry whose id matches goodsParams, merges
 * the edited values onto a copy of it, and sends that copy to the repository, returning the goods
 * list the repository yields. goodsParams, shipmentId and goodsList must all be set before
 * execution.
 */
package com.elmelix.meestcreateparcel.domain.usecase.goods

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import repository.ParcelRepository
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams

class UpdateGoodsUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<List<GoodsDataUI>>() {

    var goodsParams: GoodsParams? = null

    var shipmentId: Long? = null

    var goodsList: List<GoodsDataUI>? = null

    override suspend fun executeOnBackground(): List<GoodsDataUI> {
        checkNotNull(goodsParams)
        checkNotNull(shipmentId)
        checkNotNull(goodsList)
        // The last stored entry with the edited item's id is the base for the update
        val goods = checkNotNull(goodsList!!.lastOrNull { it.id == goodsParams?.id })
        val editedInfo = goods.editedInfo
        // Category, HS code and category description come from editedInfo when it or the field is
        // present, otherwise from the stored entry. Price, count, imei and description always come
        // from goodsParams, and a null value becomes an empty string.
        val data = (repository as CreateParcelRepositoryImpl).updateGoods(
            goods.copy(
                shipmentId = shipmentId,
                category = editedInfo?.category ?: goods.category,
                goodsPrice = goodsParams!!.price ?: "",
                goodsCount = goodsParams!!.count ?: "",
                imei = goodsParams!!.imei ?: "",
                goodsHsCode = editedInfo?.goodsHsCode ?: goods.goodsHsCode,
                categoryDescription = editedInfo?.categoryDescription ?: goods.categoryDescription,
                description = goodsParams!!.description ?: ""
            )
        )
        if (data is ErrorResult) throw extractException(data)
        return ((data as SuccessResult).data as List<GoodsDataUI>)
    }
}
