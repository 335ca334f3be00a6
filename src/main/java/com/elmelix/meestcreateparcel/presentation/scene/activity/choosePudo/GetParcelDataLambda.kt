/*
 * Forwards each parcel entity from the given flow into the view model's parcelCreationEvents,
 * which ObserveParcelDataLambda collects to drive PUDO loading.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class GetParcelDataLambda(
    private val flow: Flow<ParcelCreationEntity>,
    private val viewModel: ChoosePudoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-suspended emit when a newer entity arrives, so only the
        // newest entity is sure to be forwarded.
        flow.collectLatest { entity ->
            viewModel.parcelCreationEvents.emit(entity)
        }
    }
}
