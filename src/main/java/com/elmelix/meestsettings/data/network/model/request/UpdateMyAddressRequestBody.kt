/*
 * Gson request body for a postal address; apartment and country may be null, the rest are required
 * strings.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Only postCode changes its key, to post_code; the other keys match the property names.
 */
@Keep
data class UpdateMyAddressRequestBody(
    @JsonField("street")
    val street: String,
    @JsonField("building")
    val building: String,
    @JsonField("apartment")
    val apartment: String?,
    @JsonField("city")
    val city: String,
    @JsonField("region")
    val region: String,
    @JsonField("country")
    val country: String?,
    @JsonField("post_code")
    val postCode: String
)
