/*
 * Holds a parcel QR code response that Gson fills from JSON, including a base64-encoded file.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class from being removed or renamed by code shrinking, so Gson can still find it by
 * reflection.
 */
@Keep
data class QrCodeDto(
    @SerializedName("code") val code: String,
    @SerializedName("file_base64") val fileBase64: String,
    @SerializedName("file_name") val fileName: String,
    @SerializedName("content_type") val contentType: String
)
