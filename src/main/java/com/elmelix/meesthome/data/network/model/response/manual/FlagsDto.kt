/*
 * Carries the allowed_skip_button Boolean that TutorialDto reads from its nested flags object.
 */
package com.elmelix.meesthome.data.network.model.response.manual

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FlagsDto(
    @SerializedName("allowed_skip_button")
    val allowedSkipButton: Boolean
)
