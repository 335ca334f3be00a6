/*
 * Holds an error payload that Gson maps from the JSON keys country, capital_zip, message and
 * title; @Keep keeps code shrinking from removing it.
 */
package com.elmelix.meestcore.common.exceptions.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NoDeliveryLimitationsErrorDto(
    @SerializedName("country") val countryCode: String,
    @SerializedName("capital_zip") val countryZip: String,
    @SerializedName("message") val fullMessage: String,
    @SerializedName("title") val title: String
)
