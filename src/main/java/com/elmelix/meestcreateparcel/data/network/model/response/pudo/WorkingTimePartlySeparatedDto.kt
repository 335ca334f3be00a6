/*
 * Nests three WorkingTimeDto records under the begin, end and operating_hours keys beside the
 * one_day_period flag, so Gson parses them from one JSON object.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class WorkingTimePartlySeparatedDto(
    @JsonName("begin")
    val begin: WorkingTimeDto,
    @JsonName("end")
    val end: WorkingTimeDto,
    @JsonName("one_day_period")
    val oneDayPeriod: Boolean,
    @JsonName("operating_hours")
    val operatingHours: WorkingTimeDto
)
