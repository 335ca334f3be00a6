/*
 * Watches the search query and, once isCameraChanged is set (both list-loading lambdas set it),
 * shows search progress, switches the PUDO tab, waits 300 ms and reloads PUDOs at the current
 * camera position.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import mapping.FlowWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.SearchQueryFlows as e_2

internal class ObserveSearchQueryLambda(private val viewModel: ChoosePudoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        e_2.h(FlowWrapper(viewModel.searchQueryState, 1)).collectLatest { _ ->
            if (viewModel.isCameraChanged) {
                viewModel.pudoSearchEvent.j(true)
                viewModel.emitPudoTabTransition(true, true, true)
                // collectLatest cancels this block when a newer query arrives, so typing again
                // within 300 ms skips the earlier reload.
                delay(300L)
                viewModel.updatePudoLocation(viewModel.cameraPosition, false)
            }
        }
    }
}
