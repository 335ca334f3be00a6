package com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails

import parcel.ParcelFlow

import jobs.launchJob

class ParcelDataFlowObserver(val viewModel: ReceiverDetailsViewModel) :
    (ParcelFlow) -> Unit {
    /**
     * The new job is stored in zipCodeJob, which replaces any reference held before.
     */
    override fun invoke(flow: ParcelFlow) {
        viewModel.zipCodeJob =
            viewModel.createScope().launchJob { viewModel.collectParcelData(flow) }
    }
}
