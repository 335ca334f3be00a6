/*
 * Holds one day's working time as parsed from JSON by Gson, where JsonName aliases Gson's
 * SerializedName so each property binds to its snake_case key.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class WorkingTimeDto(
    @JsonName("day_number")
    val dayNumber: String,
    @JsonName("day_name")
    val dayName: String,
    @JsonName("closed")
    val closed: Boolean,
    @JsonName("open_24_hours_indicator")
    val open24HoursIndicator: Boolean,
    @JsonName("open_time")
    val openTime: String?,
    @JsonName("close_time")
    val closeTime: String?
)
