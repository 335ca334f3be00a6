/*
 * Describes a carrier with name, slug, image and logo strings, plus a boolean that Gson reads from
 * the JSON key default.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class CarrierInfoDto(
    @JsonName("name")
    val name: String,
    @JsonName("slug")
    val slug: String,
    @JsonName("image")
    val image: String,
    @JsonName("logo")
    val logo: String,
    @JsonName("default")
    val default: Boolean,
)
