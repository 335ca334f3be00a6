/*
 * Describes a courier pick-up slot as date, time window and timezone strings, serialized by Gson
 * under snake_case keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.courier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class CourierPickUpDto(

    @field:JsonName("date")
    val date: String,
    @field:JsonName("time_from")
    val timeFrom: String,
    @field:JsonName("time_to")
    val timeTo: String,
    @field:JsonName("timezone")
    val timezone: String
)
