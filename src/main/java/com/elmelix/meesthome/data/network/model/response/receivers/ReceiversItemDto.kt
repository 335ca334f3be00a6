/*
 * Gson fills one receiver record from JSON, mapping snake_case keys such as first_name and
 * country_name onto properties. The nested phone, address and carrier objects are parsed into
 * their own DTO types.
 */
package com.elmelix.meesthome.data.network.model.response.receivers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.elmelix.meestcore.data.network.model.response.user.PhoneDto
import com.elmelix.meesthome.data.network.model.response.AddressDto
import com.elmelix.meesthome.data.network.model.response.parcel.CarrierDto

/**
 * Every property except id is nullable, so callers must handle absent values.
 */
@Keep
data class ReceiversItemDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("country_name")
    val countryName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phoneDto: PhoneDto?,
    @SerializedName("address")
    val address: AddressDto?,
    @SerializedName("carrier")
    val carrier: CarrierDto?
)
