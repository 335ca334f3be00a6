/*
 * Holds a postal address from JSON; only street and building are nullable, and the other five
 * fields are declared non-null.
 */
package com.elmelix.meesthome.data.network.model.response.pudo

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Keep stops shrinking from renaming the fields that JsonName maps.
 */
@Keep
data class PudoAddressDto(
    @field:JsonName("street") val street: String?,
    @field:JsonName("building") val building: String?,
    @field:JsonName("city") val city: String,
    @field:JsonName("country") val country: String,
    @field:JsonName("region_code") val regionCode: String,
    @field:JsonName("post_code") val postCode: String,
    @field:JsonName("post_code_extended") val postCodeExtended: String,
)
