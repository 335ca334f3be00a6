/*
 * Gson maps one JSON object with "name" and "value" keys onto two nullable strings.
 */
package com.elmelix.meesthome.data.network.model.response.receivers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AutocompleteFieldDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("value")
    val value: String?
)
