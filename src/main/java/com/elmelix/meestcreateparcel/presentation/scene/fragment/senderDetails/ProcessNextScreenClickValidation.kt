/*
 * Builds the button-state model from contact info and the current navigation step, adding whether
 * a sender pick-up point is chosen when the step needs one.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.sender.SenderButtonStateValidationModel
import com.elmelix.meestcreateparcel.domain.model.sender.SenderContactInfoModel

/**
 * Combines contact info and pudo into [SenderButtonStateValidationModel].
 */
internal class ProcessNextScreenClickValidation(
    private val viewModel: SenderDetailsFragmentViewModel,
    private val isCourierOrConciergeStep: Boolean
) : suspend (SenderContactInfoModel, String) -> SenderButtonStateValidationModel {
    override suspend fun invoke(
        senderContactInfoModel: SenderContactInfoModel,
        pudoSenderData: String
    ): SenderButtonStateValidationModel {
        val parcel = viewModel.stateNameFlow.value
        // A courier or concierge step gives null; any other step gives true only if the latest
        // parcel has senderPudo, and false when it lacks one or stateNameFlow holds no parcel yet.
        val hasPudoForSelection = if (pudoSenderData != NavigationStep.SENDER_COURIER.apiName &&
            pudoSenderData != NavigationStep.SENDER_CONCIERGE.apiName) parcel?.senderPudo != null else null
        return SenderButtonStateValidationModel(senderContactInfoModel, isCourierOrConciergeStep, hasPudoForSelection)
    }
}
