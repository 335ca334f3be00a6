/*
 * Groups the three legs of a restored delivery selection: first and last mile share MileDto, and
 * the middle mile has its own shape.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class SelectedDeliveryOptionsDto(
    @JsonName("first_mile")
    val firstMile: MileDto,
    @JsonName("middle_mile")
    val middleMile: SelectedMiddleMileDto,
    @JsonName("last_mile")
    val lastMile: MileDto
)
