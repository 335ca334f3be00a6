/*
 * Holds only the service type text of a carrier's delivery service, read from service_type.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldKey

@Keep
data class DeliveryServiceDto(
    @FieldKey("service_type") val serviceType: String,
)
