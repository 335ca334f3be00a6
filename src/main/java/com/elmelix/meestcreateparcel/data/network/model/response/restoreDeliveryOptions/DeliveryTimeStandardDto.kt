/*
 * Reads a delivery time range from JSON as two whole-number bounds, from and to, plus a flag
 * telling whether they count working days.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class DeliveryTimeStandardDto(
    @JsonName("delivery_time_from")
    val deliveryTimeFrom: Int,
    @JsonName("delivery_time_to")
    val deliveryTimeTo: Int,
    @JsonName("is_working_days_delivery_time")
    val isWorkingDaysDeliveryTime: Boolean
)
