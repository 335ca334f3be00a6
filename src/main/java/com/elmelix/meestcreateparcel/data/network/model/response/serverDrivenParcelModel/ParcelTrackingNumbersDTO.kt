/*
 * Two lists of tracking-number strings, read by Gson from the JSON keys "first_mile" and
 * "last_mile".
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParcelTrackingNumbersDTO(
    @SerializedName("first_mile") val firstMile: List<String>,
    @SerializedName("last_mile") val lastMile: List<String>
)
