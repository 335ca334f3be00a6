/*
 * Forwards a next-button press to the fragment's view model, with the e-delivery flag it receives
 * and the receiver's collected field values. The index picks which courier-details block supplies
 * the transition data: 0 takes secondCourierDetails, and any other value, negatives included,
 * takes courierDetails.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import app.binding.PrireToBinding

class NextClickHandler(val fragment: SenderDetailsFragment, val binding: PrireToBinding, val index: Int) : (Boolean) -> Unit{
    override fun invoke(isEDeliveryPossible: Boolean) {
        when (index){
            0 -> {
                fragment.viewModel.processNextScreenClick(
                    binding.secondCourierDetails.transitionData,
                    binding.receiverInfo.collectFieldValues(),
                    isEDeliveryPossible
                )
            }
            else -> {
                fragment.viewModel.processNextScreenClick(
                    binding.courierDetails.transitionData,
                    binding.receiverInfo.collectFieldValues(),
                    isEDeliveryPossible
                )
            }
        }
    }
}
