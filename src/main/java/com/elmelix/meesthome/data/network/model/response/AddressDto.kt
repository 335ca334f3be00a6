package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO — Data Transfer Object for API parsing of an address.
 */
@Keep
data class AddressDto(
    @SerializedName("country") val country: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("full_address") val fullAddress: String?,
    @SerializedName("post_code") val postCode: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("building") val building: String?,
    @SerializedName("section") val section: String?,
    @SerializedName("apartment") val apartment: String?,
    @SerializedName("buzz_code") val buzzCode: String?,
    @SerializedName("note") val note: String?,
)
