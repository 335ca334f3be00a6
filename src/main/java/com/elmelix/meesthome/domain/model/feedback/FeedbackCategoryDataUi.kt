/*
 * One selectable feedback category: shown text, mutable checked flag, and apiKey string.
 */
package com.elmelix.meesthome.domain.model.feedback

import androidx.annotation.Keep

@Keep
data class FeedbackCategoryDataUi(
    val content: String,
    var isChecked: Boolean,
    val apiKey: String,
)
