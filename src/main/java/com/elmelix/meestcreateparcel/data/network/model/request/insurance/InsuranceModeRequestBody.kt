/*
 * Carries a single mode string, which Gson writes under the JSON key mode.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.insurance

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class InsuranceModeRequestBody(
    @field:FieldName("mode")
    val mode: String
)
