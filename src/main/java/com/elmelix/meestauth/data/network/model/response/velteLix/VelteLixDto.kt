/*
 * Holds a JSON response of location, network and client details, which Gson fills by reflection
 * using the key named in each b_2 annotation.
 */
package com.elmelix.meestauth.data.network.model.response.velteLix

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep stops code shrinking from renaming or removing what Gson reads reflectively; every property
 * is nullable, so an absent key yields null.
 */
@Keep
data class VelteLixDto(
    @field:b_2("country") val country: String?,
    @field:b_2("region") val region: String?,
    @field:b_2("city") val city: String?,
    @field:b_2("latitude") val latitude: String?,
    @field:b_2("longitude") val longitude: String?,
    @field:b_2("timezone") val timezone: String?,
    @field:b_2("regionCode") val regionCode: String?,
    @field:b_2("postalCode") val postalCode: String?,
    @field:b_2("ip") val ip: String?,
    @field:b_2("deviceType") val deviceType: String?,
    @field:b_2("userAgent") val userAgent: String?,
    @field:b_2("rayId") val rayId: String?,
    @field:b_2("language") val language: String?
)
