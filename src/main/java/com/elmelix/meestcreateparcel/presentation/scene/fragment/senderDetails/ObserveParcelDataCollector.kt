/*
 * Collects the given parcel stream and hands each entity to ObserveParcelDataEmitter, which
 * republishes it on the view model's stateNameFlow for the other collectors here to read.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import kotlinx.coroutines.CoroutineScope as LaunchScope
import kotlinx.coroutines.flow.Flow as DataStream

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

import kotlinx.coroutines.flow.collectLatest

/**
 * Outer coroutine for observeParcelData().
 * Bridges the given flow to ObserveParcelDataEmitter.
 */
internal class ObserveParcelDataCollector(
    private val flow: DataStream<ParcelCreationEntity>,
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // collectLatest cancels a still-suspended emit when a newer entity arrives.
        this.flow.collectLatest(ObserveParcelDataEmitter(viewModel))
    }
}
