/*
 * Request body holding one version string, which Gson writes under the key version.
 */
package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class ShipmentDirectionsCheckRequestBody(
    @JsonName("version")
    val version: String
)
