/*
 * Hands a computed button-state model to senderDetailsValidationUseCase, together with the address
 * fields to save, then executes it with a SenderDetailsValidationCallback carrying the address
 * data and fields.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import app.createparcel.senderdetails.SenderDetailsValidationCallback

import com.elmelix.meestcreateparcel.domain.model.sender.SenderButtonStateValidationModel
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData

/**
 * Terminal collector: calls senderDetailsValidationUseCase with the validation model.
 */
internal class ProcessNextScreenClickHandler(
    private val viewModel: SenderDetailsFragmentViewModel,
    private val isCourierOrConcierge: Boolean,
    private val addressData: AddressTransitionData,
    private val addressDetailsToSave: Map<String, CollectedField>
) : suspend (SenderButtonStateValidationModel) -> Unit {
    override suspend fun invoke(model: SenderButtonStateValidationModel) {
        // The use case takes its input through properties, so both assignments must come before
        // execute; because collectLatest reruns this for each new model, the latest model
        // overwrites the previous one.
        viewModel.senderDetailsValidationUseCase.buttonState = model
        viewModel.senderDetailsValidationUseCase.fieldValues = addressDetailsToSave
        viewModel.senderDetailsValidationUseCase.execute(SenderDetailsValidationCallback(viewModel, true, addressData, addressDetailsToSave))
    }
}
