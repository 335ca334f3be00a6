/*
 * Wraps a CourierPickupDto so that Gson nests its four fields inside a courier_pickup JSON object.
 */
package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class StorePickUpWindowsRequestBody(
    @JsonName("courier_pickup")
    val courierPickup: CourierPickupDto
)
