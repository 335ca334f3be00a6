package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import serialization.JsonName

/**
 * Only the timezone string is sent, under the key timezone.
 */
@Keep
data class PickUpWindowsRequestBody(
    @JsonName("timezone")
    val timezone: String
)
