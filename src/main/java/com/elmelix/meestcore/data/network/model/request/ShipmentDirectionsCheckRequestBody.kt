package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import serialization.JsonName

/**
 * Wraps one version string, sent under the key version.
 */
@Keep
data class ShipmentDirectionsCheckRequestBody(
    @JsonName("version")
    val version: String
)
