/*
 * Request body carrying only a timezone string, which Gson writes under the key timezone.
 */
package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class PickUpWindowsRequestBody(
    @JsonName("timezone")
    val timezone: String
)
