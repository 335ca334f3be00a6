/*
 * Wraps a single Int, the feedback_count value Gson reads from JSON.
 */
package com.elmelix.meesthome.data.network.model.response.feedback

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeedbackLimitDto(
    @SerializedName("feedback_count")
    val feedbackCount: Int
)
