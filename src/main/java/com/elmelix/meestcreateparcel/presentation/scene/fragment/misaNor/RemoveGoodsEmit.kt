package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

/**
 * Extension function which emits the parcel state after removing the goods.
 * */
internal suspend fun MisaNorViewModel.emitRemovedGoods(entity: ParcelCreationEntity) {
    // Emitting the updated entity re-triggers every combine that reads parcelCreationState,
    // including the insurance data.
    _parcelCreationState.emit(entity)
}
