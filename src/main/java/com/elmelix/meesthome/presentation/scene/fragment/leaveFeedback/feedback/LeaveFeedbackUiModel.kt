/*
 * An immutable snapshot of the feedback screen built by createUiModel; @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback

import androidx.annotation.Keep

@Keep
data class LeaveFeedbackUiModel(
    val rating: Float,
    val category: String,
    val feedbackText: String,
    val categoryFieldVisibility: Boolean,
    val parcelNumberFieldVisibility: Boolean,
    val feedbackTextFieldVisibility: Boolean,
    val feedbackContentTextVisibility: Boolean,
)
