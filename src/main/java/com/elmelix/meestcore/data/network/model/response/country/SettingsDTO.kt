/*
 * One country setting read by Gson; its value stays a string whatever the setting's kind.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class SettingsDTO(
    @field:JsonName("category") val category: String,
    @field:JsonName("name") val name: String,
    @field:JsonName("value") val value: String
)
