package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.BackPressCallback
import com.elmelix.meestcore.common.extensions.extractValue
import kotlinx.coroutines.CoroutineScope

class ProcessNextBtnClickAction(
    private val viewModel: ParcelRoutViewModel,
    private val shouldNavigate: Boolean,
) {
    /**
     * Copies the current value of every input into the shared use case, then runs validation.
     * shouldNavigate is passed through to the callback unchanged.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        with(viewModel.validateParcelRoutUseCase) {
            recipientName = viewModel.recipientNameFlow.extractValue()
            companyName = viewModel.zipCodeFromFlow.extractValue()
            // True if either flag shows the zip field. A missing parcel settings value counts as
            // showing it.
            hasCompany = viewModel.domesticVisibilityFlow.value?.shouldShowZipToField == true ||
                (viewModel.parcelSettingsFlow.value?.shouldShowZip ?: true)
            recipientPhone = viewModel.countryToFlow.value?.countryCode
            widthValue = viewModel.widthInputFlow.extractValue()
            heightValue = viewModel.heightInputFlow.extractValue()
            lengthValue = viewModel.lengthInputFlow.extractValue()
            weightValue = viewModel.weightInputFlow.extractValue()
            deliveryLimits = viewModel.deliveryLimitsFlow.value
            insuranceLimits = viewModel.insuranceLimitsFlow.extractValue()
            declaredValue = viewModel.declaredValueFlow.value
            this.execute(BackPressCallback(viewModel, shouldNavigate))
        }
    }
}
