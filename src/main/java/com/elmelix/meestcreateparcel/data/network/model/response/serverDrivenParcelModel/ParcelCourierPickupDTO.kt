/*
 * Holds a courier pickup slot as raw strings: the date, the timezone, and the window's start and
 * end times, none of them parsed here.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ParcelCourierPickupDTO(
    @field:JsonKey("date") val date: String,
    @field:JsonKey("timezone") val timezone: String,
    @field:JsonKey("time_from") val timeFrom: String,
    @field:JsonKey("time_to") val timeTo: String
)
