package com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails

import app.binding.ParcelReceiverBinding

/**
 * Runs the next-step request; the Boolean it receives, the address block's check (true while the
 * block is hidden), is passed on under the name needNotCheckZip.
 */
class ProcessNextClickListener(val fragment: ReceiverDetailsFragment, val binding: ParcelReceiverBinding) :
    (Boolean) -> Unit
    {
        override fun invoke(value: Boolean) {
            // Field values are read at click time, so the request always carries what is on screen
            // at that moment.
            val formData = fragment.binding.receiverInfo.collectFieldValues()
            fragment.viewModel.processNextScreenClick(
                courierTransitionData = binding.courierDetails.transitionData,
                countryCode = fragment.binding.phoneField.phoneData.second,
                collectedDynamicFiledData = formData,
                needNotCheckZip = value
            )
        }
    }
