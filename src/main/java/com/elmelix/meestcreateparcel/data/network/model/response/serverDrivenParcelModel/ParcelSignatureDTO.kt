/*
 * Signature status read from JSON: isPresent flags whether a signature exists, and url and
 * mimeType are nullable.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ParcelSignatureDTO(
    @b_2(value = "is_present") val isPresent: Boolean,
    @b_2(value = "url") val url: String?,
    @b_2(value = "mime_type") val mimeType: String?
)
