/*
 * Carries an address that Gson decodes from a JSON object, with each part under its own snake_case
 * key, for example buzz_code into buzzCode.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key that is missing or null in the JSON leaves that part of the
 * address null.
 */
@Keep
data class AddressDto(
    @SerializedName("full_address")
    val fullAddress: String?,
    @SerializedName("post_code")
    val postCode: String?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("building")
    val building: String?,
    @SerializedName("section")
    val section: String?,
    @SerializedName("apartment")
    val apartment: String?,
    @SerializedName("buzz_code")
    val buzzCode: String?,
    @SerializedName("note")
    val note: String?,
    @SerializedName("country")
    val country: String?,
)
