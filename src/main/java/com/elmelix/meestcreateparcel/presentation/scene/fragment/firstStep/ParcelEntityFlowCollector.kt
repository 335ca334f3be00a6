/*
 * Applies every entity from the given flow to the view model, and collectLatest cancels an
 * unfinished update when a newer entity arrives.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ParcelRoutViewModel.collectParcelEntityFlow(flow: Flow<ParcelCreationEntity>) {
    flow.collectLatest { parcelEntity ->
        collectParcelEntity(parcelEntity)
    }
}
