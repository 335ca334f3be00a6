/*
 * Postal address parsed from JSON; only postCode and city are declared non-null.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Gson sets fields reflectively, so a missing post_code or city can still yield null here.
 */
@Keep
data class ParcelAddressDTO(
    @b_2("full_address") val fullAddress: String?,
    @b_2("post_code") val postCode: String,
    @b_2("region") val region: String?,
    @b_2("city") val city: String,
    @b_2("street") val street: String?,
    @b_2("building") val building: String?,
    @b_2("section") val section: String?,
    @b_2("apartment") val apartment: String?,
    @b_2("buzz_code") val buzzCode: String?,
    @b_2("note") val note: String?
)
