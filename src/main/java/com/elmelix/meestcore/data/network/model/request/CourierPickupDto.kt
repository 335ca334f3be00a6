/*
 * Holds a courier pickup window as four strings, which Gson reads and writes under the annotated
 * JSON keys.
 */
package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class CourierPickupDto(
    @JsonName("time_from")
    val from: String,
    @JsonName("time_to")
    val to: String,
    @JsonName("date")
    val date: String,
    @JsonName("timezone")
    val timezone: String,
)
