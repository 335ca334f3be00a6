/*
 * Describes one pickup point as Gson reads it from JSON, with each property bound to a snake_case
 * key by @SerializedName. Location, distance and opening hours are nested DTOs from the parcel
 * package. Most other facts are plain strings, such as the weight limit and the text summaries of
 * hours and delivery times. The class holds no logic and only carries data, which Gson fills by
 * reflection when it deserializes a response.
 */
package com.elmelix.meesthome.data.network.model.response.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.elmelix.meesthome.data.network.model.response.parcel.DistanceDto
import com.elmelix.meesthome.data.network.model.response.parcel.GeocodeDto
import com.elmelix.meesthome.data.network.model.response.parcel.WorkingTimeDto
import com.elmelix.meesthome.data.network.model.response.parcel.WorkingTimePartlySeparatedDto

@Keep
data class PudoDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("geocode") val geocode: GeocodeDto,
    @SerializedName("address") val address: PudoAddressDto,
    @SerializedName("full_address") val fullAddress: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("phone_numbers") val phoneNumbers: List<String>?,
    @SerializedName("payment_methods") val paymentMethods: List<String>?,
    @SerializedName("receiving_delivery_time_summary") val receivingDeliveryTimeSummary: String,
    @SerializedName("same_day_sending_delivery_time_summary") val sameDaySendingDeliveryTimeSummary: String,
    @SerializedName("working_time") val workingTime: List<WorkingTimeDto>,
    @SerializedName("working_time_partly_separated") val workingTimePartlySeparated: List<WorkingTimePartlySeparatedDto>,
    @SerializedName("working_time_summary") val workingTimeSummary: String,
    @SerializedName("limit_weight") val limitWeight: String,
    @SerializedName("sorting_center") val sortingCenter: String,
    @SerializedName("distance") val distance: DistanceDto,
    @SerializedName("icon") val icon: String?,
    @SerializedName("location_details") val locationDetails: String,
    @SerializedName("services") val services: List<String> = emptyList()
)
