package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import scopes.LaunchScope

import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Outer coroutine for processNextScreenClick() — combines flows then delegates to Handler.
 */
internal class ProcessNextScreenClickCollection(
    private val viewModel: SenderDetailsFragmentViewModel,
    private val isCourierOrConciergeStep: Boolean,
    private val addressDetailsToSave: Map<String, String?>,
    private val addressData: AddressTransitionData
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // combine waits until both contact info and navigation step have emitted, then
        // re-validates on every change of either; collectLatest drops an unfinished handler run.
        combine(viewModel.senderContactInfoFlow, viewModel.navigationStepFlow, ProcessNextScreenClickValidation(viewModel, isCourierOrConciergeStep)).collectLatest(ProcessNextScreenClickHandler(viewModel, isCourierOrConciergeStep, addressData, addressDetailsToSave))
    }
}
