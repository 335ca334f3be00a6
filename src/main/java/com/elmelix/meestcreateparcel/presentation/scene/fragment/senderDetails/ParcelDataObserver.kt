/*
 * Restarts delivery observation for a new flow. It cancels the view model's observing job and any
 * earlier delivery job, then stores a fresh coroutine, launched in the view model's scope, that
 * observes the given flow.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import kotlinx.coroutines.flow.Flow
import coroutine.CoroutineLauncher

class ParcelDataObserver(val viewModel: SenderDetailsFragmentViewModel) : (Flow<*>) -> Unit {
    override fun invoke(flow: Flow<*>) {
        viewModel.cancelObservingJob()
        viewModel.deliveryJob?.cancel()
        viewModel.deliveryJob = CoroutineLauncher.launch(viewModel.scope) {
            viewModel.observeDeliverUseCase(flow)
        }
    }
}
