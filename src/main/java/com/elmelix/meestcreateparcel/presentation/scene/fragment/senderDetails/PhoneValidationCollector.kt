/*
 * Validates each combined phone model from its phone, countryCode and countryNumberIsoCode fields
 * with userDataValidator.validatePhone, posting the result to successLiveData, which accepts posts
 * from a background coroutine.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcreateparcel.data.local.model.PhoneTransitionModel

/**
 * Terminal collector — validates the phone and posts the result to successLiveData.
 */
internal class PhoneValidationCollector(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (PhoneTransitionModel) -> Unit {
    override suspend fun invoke(transition: PhoneTransitionModel) {
        viewModel.successLiveData.postValue(
            viewModel.userDataValidator.validatePhone(transition.phone, transition.countryCode, transition.countryNumberIsoCode))
        return
    }
}
