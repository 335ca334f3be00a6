/*
 * Maps the sender party of a parcel from JSON; its fields and keys match RecipientDto.
 */
package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Json

/**
 * Keep preserves these field names for Gson, and callers must null-check each one, since any of
 * the four may be absent.
 */
@Keep
data class SenderDto(
    @field:Json("first_name") val firstName: String?,
    @field:Json("last_name") val lastName: String?,
    @field:Json("address") val address: AddressDto?,
    @field:Json("carrier") val carrier: CarrierDto?,
)
