/*
 * Relays each ParcelCreationEntity from the given flow into the view model's parcelCreationFlow.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import createparcel.callbacks.ParcelCreateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectParcelCreation(
    flow: Flow<ParcelCreationEntity>,
    viewModel: ParcelCreateViewModel
) {
    // collectLatest cancels a suspended emit when a newer entity arrives, so older entities may be
    // dropped.
    flow.collectLatest { parcelCreationEntity ->
        viewModel.parcelCreationFlow.emit(parcelCreationEntity)
    }
}
