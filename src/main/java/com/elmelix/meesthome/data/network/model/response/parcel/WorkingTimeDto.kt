/*
 * Carries one day's working hours from a JSON response; openTime and closeTime are nullable, while
 * the closed and open-24-hours flags are not.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Keep stops code shrinking from renaming the fields that the JsonName keys map to.
 */
@Keep
data class WorkingTimeDto(
    @field:JsonName("day_number") val dayNumber: String,
    @field:JsonName("day_name") val dayName: String,
    @field:JsonName("closed") val closed: Boolean,
    @field:JsonName("open_24_hours_indicator") val open24HoursIndicator: Boolean,
    @field:JsonName("open_time") val openTime: String?,
    @field:JsonName("close_time") val closeTime: String?,
)
