/*
 * Combines sender phone, phoneFlow and phoneCodeFlow, each wrapped in FlowWrapper, into a
 * PhoneTransitionModel and validates it through PhoneValidationCollector.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import mapping.FlowWrapper
import kotlinx.coroutines.CoroutineScope as LaunchScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Coroutine for validatePhone() — combines three phone flows with [PhoneTransitionCombiner]
 * then delegates to the terminal collector.
 */
internal class ValidatePhoneCollection(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // No validation runs until all three flows have emitted; then each change to any of them
        // revalidates with the latest of all three.
        combine(
            FlowWrapper(viewModel.senderPhoneState, 1),
            FlowWrapper(viewModel.phoneFlow, 1),
            FlowWrapper(viewModel.phoneCodeFlow, 1),
            PhoneTransitionCombiner()
        ).collectLatest(PhoneValidationCollector(viewModel))
    }
}
