/*
 * Holds one localized country name as a Gson-read pair of language and text.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class LocalizedNameDto(
    @field:JsonName("lang") val lang: String,
    @field:JsonName("value") val value: String
)
