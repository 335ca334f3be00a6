/*
 * Feeds each ParcelCreationEntity from the given flow into weightInputFlow, the source the filter
 * observers combine.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun ParcelFilterViewModel.getPrireTo(
    useCaseFlow: Flow<ParcelCreationEntity>,
    scope: CoroutineScope
) {
    scope.launch {
        // collectLatest cancels a pending emit when a newer entity arrives, so only the latest one
        // is sure to be forwarded.
        useCaseFlow.collectLatest { parcelCreation ->
            weightInputFlow.emit(parcelCreation)
        }
    }
}
