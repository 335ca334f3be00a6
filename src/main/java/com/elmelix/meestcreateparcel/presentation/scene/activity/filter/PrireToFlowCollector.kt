/*
 * Works as a flow callback: it launches viewModel.getPrireTo on that flow in the scope from
 * createScope and stores the job in prireToJob, which onCleared cancels.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import coroutine.CoroutineLauncher
import kotlinx.coroutines.flow.Flow
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

class PrireToFlowCollector(
    private val viewModel: ParcelFilterViewModel
) : Function1<Flow<*>, Unit> {
    override fun invoke(flow: Flow<*>) {
        val job = CoroutineLauncher.launch(
            viewModel.createScope(),
        ) {
            @Suppress("UNCHECKED_CAST")
            viewModel.getPrireTo(flow as Flow<ParcelCreationEntity>, this)
        }
        viewModel.prireToJob = job
    }
}
