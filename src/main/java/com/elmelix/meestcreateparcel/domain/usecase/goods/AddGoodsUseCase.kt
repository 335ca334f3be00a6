/*
 * Adds the goods item held in goodsData to its shipment through the repository and returns the
 * goods list the repository reports back. Callers must set goodsData, with a non-null shipmentId,
 * before executing.
 */
package com.elmelix.meestcreateparcel.domain.usecase.goods

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import repository.ParcelRepository

internal class AddGoodsUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<List<GoodsDataUI>>() {

    var goodsData: GoodsDataUI? = null

    override suspend fun executeOnBackground(): List<GoodsDataUI> {
        // checkNotNull throws IllegalStateException when goodsData was never set, and the next
        // check does the same for a missing shipment id, so the repository is never called with
        // incomplete input.
        val shipmentId = checkNotNull(goodsData).shipmentId
        checkNotNull(shipmentId)
        // The injected repository must be a CreateParcelRepositoryImpl, since this cast throws for
        // any other implementation.
        val data = (repository as CreateParcelRepositoryImpl).addGoodsToParcel(
            goods = goodsData!!,
            parcelId = goodsData?.shipmentId!!
        )
        // An ErrorResult becomes a thrown exception, so callers receive a list only on success.
        if (data is ErrorResult) throw extractException(data)
        return ((data as SuccessResult).data as List<GoodsDataUI>)
    }
}
