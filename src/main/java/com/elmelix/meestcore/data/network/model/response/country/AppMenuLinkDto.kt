/*
 * Holds a link as two strings that Gson fills from the JSON keys type and link.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class AppMenuLinkDto(
    @JsonName("type")
    val type: String,
    @JsonName("link")
    val link: String
)
