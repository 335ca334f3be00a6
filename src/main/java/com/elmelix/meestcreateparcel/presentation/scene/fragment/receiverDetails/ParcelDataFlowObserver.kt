/*
 * Runs collectParcelData on a flow in a scope from the view model, and stores the job it starts in
 * zipCodeJob.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.launch as launchJob

class ParcelDataFlowObserver(val viewModel: ReceiverDetailsViewModel) :
    (Flow<*>) -> Unit {
    override fun invoke(flow: Flow<*>) {
        viewModel.zipCodeJob =
            viewModel.createScope().launchJob { viewModel.collectParcelData(flow) }
    }
}
