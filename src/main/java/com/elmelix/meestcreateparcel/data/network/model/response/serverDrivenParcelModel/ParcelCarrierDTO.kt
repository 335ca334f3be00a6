/*
 * Carries one delivery option returned by the server: the branch, the carrier's code, name and
 * logo, the nested service type, and optional pickup-point details.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.data.network.model.response.pudo.PudoDTO
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only branchUuid and pudoInfo are nullable here, and pudoInfo reuses PudoDTO from the pudo
 * response package.
 */
@Keep
data class ParcelCarrierDTO(
    @field:JsonKey("branch_uuid") val branchUuid: String?,
    @field:JsonKey("branch_name") val branchName: String,
    @field:JsonKey("delivery_carrier") val deliveryCarrier: String,
    @field:JsonKey("delivery_carrier_name") val deliveryCarrierName: String,
    @field:JsonKey("delivery_service") val deliveryService: ParcelDeliveryService,
    @field:JsonKey("logo") val logo: String,
    @field:JsonKey("pudo_info") val pudoInfo: PudoDTO?
)
