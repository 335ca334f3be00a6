/*
 * Maps the recipient party of a parcel from JSON, using the same keys as SenderDto.
 */
package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Json

/**
 * All four fields are nullable, so callers must handle a missing name, address or carrier.
 */
@Keep
data class RecipientDto(
    @field:Json("first_name") val firstName: String?,
    @field:Json("last_name") val lastName: String?,
    @field:Json("address") val address: AddressDto?,
    @field:Json("carrier") val carrier: CarrierDto?,
)
