/*
 * Holds the optional filters nested under filters in DeliveryPUDORequestBody; each one can be null
 * on its own.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

/**
 * openFullWeek maps to the key open24_7, so its Kotlin name and JSON name differ.
 */
@Keep
data class FiltersDto(
    @field:FieldName("weight")
    val weight: Int?,
    @field:FieldName("open24_7")
    val openFullWeek: Boolean?,
    @field:FieldName("open_on_weekends")
    val openOnWeekends: Boolean?,
    @field:FieldName("open_now")
    val openNow: Boolean?,
    @field:FieldName("timezone")
    val timezone: String?
)
