package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import mapping.FlowWrapper
import kotlinx.coroutines.CoroutineScope as LaunchScope

import kotlinx.coroutines.flow.collectLatest

/**
 * Outer coroutine for observeParcelFlow() — collects the parcel flow and
 * delegates to ObserveParcelFlowCollector.
 */
internal class ObserveParcelFlowCollection(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // collectLatest cancels an unfinished collector run when a newer parcel is emitted.
        FlowWrapper(viewModel.stateNameFlow, 1).collectLatest(ObserveParcelFlowCollector(viewModel))
    }
}
