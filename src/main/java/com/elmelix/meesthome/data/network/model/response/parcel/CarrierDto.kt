/*
 * Describes a parcel carrier decoded from a JSON response, with Gson filling each property from
 * the snake_case key in its annotation.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldKey

@Keep
data class CarrierDto(
    @FieldKey("name") val name: String,
    @FieldKey("code") val code: String,
    @FieldKey("slug") val slug: String,
    @FieldKey("branch_uuid") val branchUUID: String,
    @FieldKey("delivery_carrier") val deliveryCarrier: String,
    @FieldKey("delivery_service") val deliveryService: DeliveryServiceDto,
    @FieldKey("logo") val logo: String,
    @FieldKey("pudo_info") val pudoInfo: PudoInfoDto?,
    @FieldKey("delivery_carrier_name") val deliveryCarrierName: String?,
)
