/*
 * Copies the current route, dimension, limit and declared-value inputs from the view model into
 * the shared validation use case and then runs it, passing shouldNavigate on to the success
 * handler.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import kotlinx.coroutines.CoroutineScope

class ProcessNextBtnClickAction(
    private val viewModel: ParcelRoutViewModel,
    private val shouldNavigate: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(viewModel.validateParcelRoutUseCase) {
            recipientName = viewModel.zipCodeFromFlow.getValueBlockedOrNull()
            companyName = viewModel.zipCodeToFlow.getValueBlockedOrNull()
            // True when domestic elements are visible or the destination country needs a zip; with
            // no destination country chosen it defaults to true.
            hasCompany = viewModel.domesticParcelElementsVisibility.value == true ||
                (viewModel.countryToFlow.value?.shouldShowZip ?: true)
            recipientPhone = viewModel.countryToFlow.value?.countryCode
            widthValue = viewModel.widthInputFlow.getValueBlockedOrNull()
            heightValue = viewModel.heightInputFlow.getValueBlockedOrNull()
            lengthValue = viewModel.lengthInputFlow.getValueBlockedOrNull()
            weightValue = viewModel.weightInputFlow.getValueBlockedOrNull()
            // The delivery limits and declared value take the flows' current value directly, not
            // through getValueBlockedOrNull like the fields around them.
            deliveryLimits = viewModel.deliveryLimitsFlow.value
            insuranceLimits = viewModel.insuranceLimitsFlow.getValueBlockedOrNull()
            declaredValue = viewModel.declaredValueFlow.value
            // BackPressCallback's kind 0 (its file waits on the home screens): the result goes to FirstStepSubmit.
            this.execute { onSuccess(FirstStepSubmit(viewModel, shouldNavigate)) }
        }
    }
}
