/*
 * Gson request body for first, last and middle names and itn; all four fields are nullable, so any
 * subset may be null.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class UpdatePersonalDataRequestBody(
    @JsonField("first_name")
    val firstName: String?,
    @JsonField("last_name")
    val lastName: String?,
    @JsonField("middle_name")
    val middleName: String?,
    @JsonField("itn")
    val itn: String?
)
