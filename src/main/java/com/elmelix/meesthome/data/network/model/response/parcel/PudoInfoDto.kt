/*
 * Describes one point as Gson reads it from JSON: its id, name, geocode, address, phone number,
 * delivery-time summaries, working hours in three forms, weight limit, sorting center, distance
 * and icon.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.elmelix.meesthome.data.network.model.response.AddressDto

import com.google.gson.annotations.SerializedName

@Keep
data class PudoInfoDto(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("geocode") val geocode: GeocodeDto,
    @field:SerializedName("address") val address: AddressDto,
    @field:SerializedName("full_address") val fullAddress: String,
    @field:SerializedName("phone_number") val phoneNumber: String,
    @field:SerializedName("receiving_delivery_time_summary") val receivingDeliveryTimeSummary: String,
    @field:SerializedName("same_day_sending_delivery_time_summary") val sameDaySendingDeliveryTimeSummary: String,
    @field:SerializedName("working_time") val workingTime: List<WorkingTimeDto>,
    @field:SerializedName("working_time_partly_separated") val workingTimePartlySeparated: List<WorkingTimePartlySeparatedDto>,
    @field:SerializedName("working_time_summary") val workingTimeSummary: String,
    @field:SerializedName("limit_weight") val limitWeight: String,
    @field:SerializedName("sorting_center") val sortingCenter: String,
    @field:SerializedName("distance") val distance: DistanceDto,
    @field:SerializedName("icon") val icon: String,
    @field:SerializedName("location_details") val locationDetails: String
)
