/*
 * Runs the next-button check: combines sender contact info with the current navigation step, turns
 * each pair into a SenderButtonStateValidationModel through ProcessNextScreenClickValidation, and
 * hands it to ProcessNextScreenClickHandler, which runs the validation use case.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import mapping.FlowWrapper
import kotlinx.coroutines.CoroutineScope as LaunchScope

import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Outer coroutine for processNextScreenClick() — combines flows then delegates to Handler.
 */
internal class ProcessNextScreenClickCollection(
    private val viewModel: SenderDetailsFragmentViewModel,
    private val isCourierOrConciergeStep: Boolean,
    private val addressDetailsToSave: Map<String, CollectedField>,
    private val addressData: AddressTransitionData
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // combine emits once both flows have a value and again on every change of either, so the
        // handler reruns on later edits too.
        combine(viewModel.senderContactInfoFlow, FlowWrapper(viewModel.currentNavigationStep, 1), ProcessNextScreenClickValidation(viewModel, isCourierOrConciergeStep)).collectLatest(ProcessNextScreenClickHandler(viewModel, isCourierOrConciergeStep, addressData, addressDetailsToSave))
    }
}
