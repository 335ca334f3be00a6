/*
 * Removes one goods item from a shipment through the repository and returns the updated goods list
 * it yields. Both goodsId and shipmentId must be set before execution, and each is checked before
 * the repository is reached.
 */
package com.elmelix.meestcreateparcel.domain.usecase.goods

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import repository.ParcelRepository

internal class RemoveGoodsUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<List<GoodsDataUI>>() {

    var goodsId: Long? = null

    var shipmentId: Long? = null

    override suspend fun executeOnBackground(): List<GoodsDataUI> {
        // A null goodsId or shipmentId fails here with IllegalStateException.
        checkNotNull(goodsId)
        checkNotNull(shipmentId)
        val data = (repository as CreateParcelRepositoryImpl).removeGoods(
            shipmentItemId = goodsId!!,
            shipmentId = shipmentId!!
        )
        if (data is ErrorResult) throw extractException(data)
        return ((data as SuccessResult).data as List<GoodsDataUI>)
    }
}
