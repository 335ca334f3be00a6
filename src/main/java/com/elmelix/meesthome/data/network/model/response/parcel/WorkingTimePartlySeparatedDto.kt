/*
 * Groups three WorkingTimeDto entries (begin, end and operating hours) with the oneDayPeriod flag,
 * each read from its own JSON key.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class WorkingTimePartlySeparatedDto(
    @field:JsonName("begin") val begin: WorkingTimeDto,
    @field:JsonName("end") val end: WorkingTimeDto,
    @field:JsonName("one_day_period") val oneDayPeriod: Boolean,
    @field:JsonName("operating_hours") val operatingHours: WorkingTimeDto,
)
