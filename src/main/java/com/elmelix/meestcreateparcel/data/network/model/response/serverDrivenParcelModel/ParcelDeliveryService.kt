/*
 * Wraps the single service_type string that ParcelCarrierDTO receives under its delivery_service
 * key.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ParcelDeliveryService(
    @field:JsonKey("service_type") val serviceType: String
)
