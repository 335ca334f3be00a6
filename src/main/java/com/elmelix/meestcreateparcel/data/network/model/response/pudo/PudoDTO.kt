/*
 * Describes one point record as the server's JSON lists it, mapping each snake_case key onto a
 * Kotlin property through Gson's SerializedName, imported here as JsonName. Nested objects such as
 * geocode, address, distance and the working-time lists decode into their own DTO types.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.pudo

import androidx.annotation.Keep
import com.elmelix.meesthome.data.network.model.response.parcel.DistanceDto
import com.elmelix.meesthome.data.network.model.response.parcel.GeocodeDto
import com.elmelix.meesthome.data.network.model.response.pudo.PudoAddressDto as AddressDto
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class PudoDTO(
    @field:JsonName("id")
    val id: String,
    @field:JsonName("name")
    val name: String,
    @field:JsonName("description")
    val description: String,
    @field:JsonName("geocode")
    val geocode: GeocodeDto,
    @field:JsonName("address")
    val address: AddressDto,
    @field:JsonName("full_address")
    val fullAddress: String,
    @field:JsonName("phone_number")
    val phoneNumber: String,
    @field:JsonName("phone_numbers")
    val phoneNumbers: List<String>?,
    @field:JsonName("payment_methods")
    val paymentMethods: List<String>?,
    @field:JsonName("receiving_delivery_time_summary")
    val receivingDeliveryTimeSummary: String,
    @field:JsonName("same_day_sending_delivery_time_summary")
    val sameDaySendingDeliveryTimeSummary: String,
    @field:JsonName("working_time")
    val workingTime: List<WorkingTimeDto>,
    @field:JsonName("working_time_partly_separated")
    val workingTimePartlySeparated: List<WorkingTimePartlySeparatedDto>,
    @field:JsonName("working_time_summary")
    val workingTimeSummary: String,
    @field:JsonName("limit_weight")
    val limitWeight: String,
    @field:JsonName("sorting_center")
    val sortingCenter: String,
    @field:JsonName("distance")
    val distance: DistanceDto,
    @field:JsonName("icon")
    val icon: String?,
    @field:JsonName("location_details")
    val locationDetails: String
)
