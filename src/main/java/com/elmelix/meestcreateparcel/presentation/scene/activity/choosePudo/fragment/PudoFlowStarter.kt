package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Forwards every parcel-creation entity from the use case flow into the view model's state flow
class PudoFlowStarter(
    private val  viewModel: PudoDetailsViewModel
) : (Flow<ParcelCreationEntity>) -> Unit {
    /**
     * Replaces any job stored earlier, so only the latest collection is cancelled in onCleared.
     */
    override fun invoke(flow: Flow<ParcelCreationEntity>) {
        viewModel.collectionJob =
            viewModel.createScope().launch {
                // collectLatest drops an unfinished emit when a newer entity arrives; the state
                // flow also skips values equal to the current one.
                flow.collectLatest { entity ->
                    viewModel.parcelCreationFlow.emit(entity)
                }
            }
    }
}
