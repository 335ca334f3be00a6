package com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback

import androidx.lifecycle.viewModelScope
import mapping.FlowWrapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Must be called on a live view model; the collector is cancelled with viewModelScope.
 */
fun LeaveFeedbackFragmentViewModel.observeButtonValidation() {
    viewModelScope.launch {
        FlowWrapper(
            combine(
                ratingState,
                categoryState,
                FlowWrapper(feedbackTextState, 1)
            ) { _, category, feedbackText ->
                category != null && feedbackText.isNotEmpty() && feedbackText.length > 10
            },
            1
        ).collectLatest { isButtonEnable ->
            // A rating above 3 enables the button regardless of the form state
            if (rating > 3f) {
                // rating is read on each emission, and a rating change (ratingState) is one too.
                toastEvents.value = true
            } else {
                toastEvents.value = isButtonEnable
            }
        }
    }
}
