/*
 * When called with a flow of parcel entities, launches a coroutine that re-emits each entity into
 * the view model's eventFlow and then refreshes its state.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import coroutine.CoroutineLauncher
import app.callbacks.PhoneVerificationViewModel

class ParcelFlowCollector(val viewModel: PhoneVerificationViewModel) :
    (Flow<ParcelCreationEntity>) -> Unit {
    override fun invoke(flow: Flow<ParcelCreationEntity>) {
        // The job is stored on the view model.
        viewModel.job = CoroutineLauncher.launch(viewModel.createScope()) {
            // Work for an entity is cancelled if a newer one arrives first.
            flow.collectLatest { entity ->
                viewModel.eventFlow.emit(entity)
                viewModel.updateState()
            }
        }
    }
}
