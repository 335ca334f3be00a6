/*
 * Holds one postal address that Gson maps to and from JSON, binding each property to its
 * snake_case key through @SerializedName; every field is nullable, so any key may be absent.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddressEntity(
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
    val country: String?
)
