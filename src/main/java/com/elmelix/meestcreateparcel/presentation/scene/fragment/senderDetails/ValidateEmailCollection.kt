/*
 * Collects the sender email state, wrapped in FlowWrapper, and validates every value through
 * EmailValidationCollector, which posts the result to errorLiveData; collectLatest drops pending
 * work for stale values.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import mapping.FlowWrapper
import kotlinx.coroutines.CoroutineScope as LaunchScope

import kotlinx.coroutines.flow.collectLatest

/**
 * Coroutine for validateEmail() — streams emailFlow into the terminal collector.
 */
internal class ValidateEmailCollection(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        FlowWrapper(viewModel.senderEmailState, 1).collectLatest(EmailValidationCollector(viewModel))
    }
}
