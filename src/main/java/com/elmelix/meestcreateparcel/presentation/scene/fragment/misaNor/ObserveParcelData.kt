/*
 * Copies each parcel from the given flow into the shared parcel state. While hasNoGoods is false,
 * it also starts the currency lookup for that parcel.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import misanor.callbacks.CurrencyGoodsInitLambda
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The extension function that handles the [parcelCreationState] observing flow.
 * */
internal suspend fun MisaNorViewModel.observeParcelData(flow: Flow<ParcelCreationEntity>) {
    flow.collectLatest { parcel ->
        _parcelCreationState.emit(parcel)
        if (!hasNoGoods) {
            // The flag is set before execute, so later parcels skip the lookup.
            hasNoGoods = true
            getCurrencyTypeUseCase.execute(CurrencyGoodsInitLambda(this, parcel, 0))
        }
    }
}
