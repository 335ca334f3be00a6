package com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Forwards every parcel creation entity from the given flow into the view model's state.
internal class ParcelFlowObserver(
    private val viewModel: ChangeCountryViewModel
) : (Flow<ParcelCreationEntity>) -> Unit {
    /**
     * Replaces collectJob on each call without cancelling the previous job, so calling it twice
     * leaves the first collection running.
     */
    override fun invoke(flow: Flow<ParcelCreationEntity>) {
        viewModel.collectJob = viewModel.scope.launch {
            // collectLatest drops a pending emit when a newer entity arrives, so only the latest
            // entity is sure to reach the state.
            flow.collectLatest { entity: ParcelCreationEntity ->
                viewModel.parcelCreationState.emit(entity)
            }
        }
    }
}
