/*
 * Describes a parcel signature: whether it is present, plus its url and mime type.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * The url and mime type are nullable, even when a signature is present.
 */
@Keep
data class SignatureDto(
    @b_2("is_present") val isPresent:Boolean,
    @b_2("url") val url: String?,
    @b_2("mime_type") val mimeType: String?
)
